/*
 * Shows the signed-in seller's orders from Firestore in a vertical list. onCreateView binds the
 * layout's views and runs init, which stores the current user id, creates the order list and hands
 * it to a SellerOrdersAdapter attached to the recycler. Every onResume calls getOrders, which
 * empties that list, queries the "orders" collection for documents whose seller_id matches, newest
 * date first, and refills the same list in the query callback. init has to run before getOrders,
 * which uses the list, the adapter and the Firestore instance that init creates.
 */
package com.renvoto.gomlaexpress.app.Fragments.Seller;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.renvoto.gomlaexpress.app.Adapters.SellerOrdersAdapter;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.Helpers.SessionManager;
import com.renvoto.gomlaexpress.app.Models.Order;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.BuildViews;

import java.util.ArrayList;

public class SellerOrdersFragment extends Fragment {

    @BindView(R.id.fragment_orders_content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.fragment_orders_orders_recycler)
    RecyclerView ordersRecycler;
    @BindView(R.id.fragment_orders_empty_recycler)
    TextView emptyRecyclerTxt;
    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar progressBar;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;
    private SessionManager sessionManager;
    private AppConfig appConfig;
    private static final String TAG = "SellerOrdersFragment";
    private FirebaseAuth mAuth;
    private FirebaseFirestore firestore;
    /**
     * Stays null when no user is signed in, because getCurrentUser sets it only for a non-null
     * user. getOrders then puts that null into its seller_id filter.
     */
    private String currentUserId;
    private SellerOrdersAdapter sellerOrdersAdapter;
    private ArrayList<Order> orderArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_orders, container, false);
        // Binding must come before init, because init reads ordersRecycler.
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    private void init() {
        mAuth = FirebaseAuth.getInstance();
        appConfig = AppConfig.getInstance();
        firestore = FirebaseFirestore.getInstance();
        // Has to run before the first onResume, because getOrders reads currentUserId.
        getCurrentUser();
        orderArrayList = new ArrayList<>();
        // The adapter gets the same list object that getOrders clears and refills, so each change
        // is followed by notifyDataSetChanged.
        sellerOrdersAdapter = new SellerOrdersAdapter(requireContext(),orderArrayList,appConfig,firestore);
        ordersRecycler.setAdapter(sellerOrdersAdapter);
        ordersRecycler.setNestedScrollingEnabled(false);
        BuildViews buildViews = new BuildViews();
        buildViews.setupLinearVerticalRecView(ordersRecycler,requireContext());
    }

    private void getCurrentUser() {
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if (currentUser != null) {
            currentUserId = currentUser.getUid();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying on every resume means that coming back from another screen reloads the orders
        // instead of showing the list loaded earlier.
        getOrders();
    }

    private void getOrders() {
        // Reloaded on every resume, so drop the previous results first
        orderArrayList.clear();
        sellerOrdersAdapter.notifyDataSetChanged();
        CollectionReference ordersRef = firestore.collection("orders");
        // Firestore runs an equality filter on one field together with orderBy on another only
        // when a composite index exists for seller_id and date. Without that index the task fails
        // and the error toast is shown.
        Query ordersQuery = ordersRef.whereEqualTo("seller_id",currentUserId).orderBy("date", Query.Direction.DESCENDING);
        ordersQuery.get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // Only a successful task fills the list, cleared again so that an earlier
                        // resume's query does not add its results twice; otherwise it stays as
                        // cleared at the start of getOrders() and a toast shows the error.
                        if (task.isSuccessful()) {
                            orderArrayList.clear();
                            sellerOrdersAdapter.notifyDataSetChanged();
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                Log.d(TAG, document.getId() + " => " + document.getData());
                                // toObject fills an Order by matching document field names to the
                                // Order class's properties.
                                Order order = document.toObject(Order.class);
                                orderArrayList.add(order);
                                // The adapter is notified after each added order, so an order list
                                // of n documents triggers n refreshes.
                                sellerOrdersAdapter.notifyDataSetChanged();
                                Log.d(TAG,"order id => " + order.getId());
                            }
                        } else {
                            // The message is "Error" followed by the exception's toString.
                            // requireContext throws if the fragment is no longer attached when the
                            // callback runs.
                            Toast.makeText(requireContext(), "Error" + task.getException(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
