/*
 * Shows the signed-in buyer's orders in a vertical list. init() runs once per view creation: it
 * reads the user id and wires one shared ArrayList into the adapter. onResume then calls getOrders
 * each time, which empties that list and shows the progress overlay. It queries Firestore and, in
 * the completion callback, refills the list and switches the view to either the rows or the empty
 * text.
 */
package com.renvoto.gomlaexpress.app.Fragments.Buyer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.renvoto.gomlaexpress.app.Adapters.BuyerOrdersAdapter;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.Models.Order;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.BuildViews;

import java.util.ArrayList;

/**
 * Lists the signed-in buyer's orders, newest first, and reloads them each time the fragment
 * resumes. The buyer twin of SellerOrdersFragment.
 */
public class BuyerOrdersFragment extends Fragment {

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
    private FirebaseAuth mAuth;
    private FirebaseFirestore firestore;
    /**
     * Stays null when nobody is signed in.
     */
    private String currentUserId;
    private BuyerOrdersAdapter buyerOrdersAdapter;
    /**
     * Shared by reference with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<Order> orderArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_orders, container, false);
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    private void init() {
        mAuth = FirebaseAuth.getInstance();
        firestore = FirebaseFirestore.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if (currentUser != null) {
            currentUserId = currentUser.getUid();
        }
        orderArrayList = new ArrayList<>();
        // The adapter gets the same list instance, so no copy is ever passed back.
        buyerOrdersAdapter = new BuyerOrdersAdapter(requireContext(), orderArrayList, AppConfig.getInstance(), firestore);
        ordersRecycler.setAdapter(buyerOrdersAdapter);
        ordersRecycler.setNestedScrollingEnabled(false);
        new BuildViews().setupLinearVerticalRecView(ordersRecycler, requireContext());
    }

    @Override
    public void onResume() {
        // Runs after onCreateView, so init() has already created the adapter and list; loading
        // here also picks up order changes made on other screens.
        super.onResume();
        getOrders();
    }

    private void getOrders() {
        // Emptied and redrawn first so rows from the previous load neither linger during the query
        // nor double up when results arrive.
        orderArrayList.clear();
        buyerOrdersAdapter.notifyDataSetChanged();
        toggleLayout(false);
        // An equality filter on buyer_id combined with ordering on date needs a matching composite
        // index in Firestore.
        firestore.collection("orders")
                .whereEqualTo("buyer_id", currentUserId)
                .orderBy("date", Query.Direction.DESCENDING)
                .get()
                .addOnCompleteListener(task -> {
                    // A failed query adds nothing, so the list stays empty and the empty text
                    // shows.
                    if (task.isSuccessful()) {
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            orderArrayList.add(document.toObject(Order.class));
                        }
                        buyerOrdersAdapter.notifyDataSetChanged();
                    }
                    // Runs on success and failure alike, so the overlay is always taken down.
                    toggleLayout(true);
                });
    }

    /**
     * true hides the overlay and shows the list, or the empty text when there are no orders;
     * false shows the overlay.
     */
    private void toggleLayout(boolean isLoaded) {
        if (isLoaded) {
            progressLayout.setVisibility(View.GONE);
            progressBar.hide();
            emptyRecyclerTxt.setVisibility(orderArrayList.isEmpty() ? View.VISIBLE : View.GONE);
            ordersRecycler.setVisibility(orderArrayList.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.show();
        }
    }
}
