/*
 * Shows the signed-in buyer's cart from Firestore, updated live, and turns it into orders at
 * checkout. onCreateView binds the views, and init builds the adapter around cartProductsArrayList
 * and the current user id. onResume attaches a snapshot listener on user_cart/<uid>/products that
 * refills that list and recomputes the total, and onPause removes it, so the listener lives only
 * while the fragment is resumed. toggleLayout switches between the progress view, the empty
 * message and the content. The checkout button builds one Order per cart line and passes the list
 * to BuyerConfirmOrderActivity.
 */
package com.renvoto.gomlaexpress.app.Fragments.Buyer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.renvoto.gomlaexpress.app.Activities.Buyer.BuyerConfirmOrderActivity;
import com.renvoto.gomlaexpress.app.Adapters.CartProductsAdapter;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.Models.CartProduct;
import com.renvoto.gomlaexpress.app.Models.Order;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.BuildViews;
import com.renvoto.gomlaexpress.app.Helpers.MyDividerItemDecoration;

import java.util.ArrayList;

public class CartFragment extends Fragment {

    private static final String TAG = CartFragment.class.getSimpleName();

    @BindView(R.id.fragment_cart_content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.fragment_cart_products_recycler)
    RecyclerView cartProductsRecycler;
    @BindView(R.id.fragment_cart_products_price)
    TextView productPriceTextView;
    @BindView(R.id.fragment_cart_delivery_price)
    TextView deliveryPriceTextView;
    @BindView(R.id.fragment_cart_delivery_total_cost)
    TextView totalCostTextView;
    @BindView(R.id.fragment_cart_checkout_button)
    Button checkoutButton;
    @BindView(R.id.fragment_cart_empty_recycler)
    TextView emptyRecyclerTxt;
    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar progressBar;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;

    private AppConfig appConfig;
    private CartProductsAdapter cartProductsAdapter;
    private FirebaseAuth mAuth;
    private FirebaseFirestore firestore;
    private ArrayList<CartProduct> cartProductsArrayList;
    /**
     * Stays null when no user is signed in.
     */
    private String currentUserId;
    /**
     * Sum of amount × price over every cart line, rebuilt on each snapshot.
     */
    private float totalCost;
    // The cart listener added on resume, removed on pause.
    private ListenerRegistration cartListener;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_cart, container, false);
        // Must run before init, which uses the bound cartProductsRecycler.
        ButterKnife.bind(this, rootView);

        init();

        return rootView;
    }

    private void init() {
        mAuth = FirebaseAuth.getInstance();
        appConfig = AppConfig.getInstance();

        firestore = FirebaseFirestore.getInstance();

        // Runs before the adapter is built, because the adapter receives currentUserId.
        getCurrentUser();

        cartProductsArrayList = new ArrayList<>();
        cartProductsAdapter = new CartProductsAdapter(requireContext(),cartProductsArrayList,appConfig,firestore,currentUserId);

        cartProductsRecycler.setAdapter(cartProductsAdapter);
        new BuildViews().setupLinearVerticalRecView(cartProductsRecycler,requireContext());
        cartProductsRecycler.addItemDecoration(new MyDividerItemDecoration(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adds a new listener on every resume; onPause removes it so listeners do not pile up.
        getCart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // cartListener is assigned in getCart from onResume, so it is set by the time a pause
        // follows.
        cartListener.remove();
    }

    private void getCart() {
        // The progress view stays visible until the first snapshot arrives.
        toggleLayout(false);
        totalCost = 0;
        DocumentReference cartReference = firestore.collection("user_cart").document(currentUserId);
        CollectionReference cartProductsRef = cartReference.collection("products");

        cartListener = cartProductsRef.addSnapshotListener((snapshots, e) -> {
            // On a listen error the method returns early, so the progress view shown by getCart
            // stays visible.
            if (e != null) {
                Log.w(TAG, "Listen failed.", e);
                return;
            }

            // Each snapshot holds the full collection, so the list is rebuilt from scratch rather
            // than patched.
            cartProductsArrayList.clear();
            if (snapshots != null && !snapshots.isEmpty()){
                totalCost = 0;
                cartProductsArrayList.clear();
                for (QueryDocumentSnapshot doc : snapshots) {
                    CartProduct cartProduct = doc.toObject(CartProduct.class);
                    cartProductsArrayList.add(cartProduct);
                    cartProductsAdapter.notifyDataSetChanged();

                    Log.d(TAG, "product  : " + cartProduct.getId());

                    // Example: lines (amount 3, price 10.5) and (amount 2, price 4) give 31.5,
                    // then 39.5. The texts are rewritten on each pass, so after the loop they show
                    // "39.5".
                    totalCost = totalCost + (cartProduct.getAmount() * cartProduct.getPrice());
                    totalCostTextView.setText(totalCost + "");
                    productPriceTextView.setText(totalCost + "");
                }
                // The list is non-empty here, so the content layout is shown.
                toggleLayout(true);
            } else {
                Log.d(TAG, "Current data: null");
                // An empty or null snapshot leaves the list cleared, so both prices show "0.0" and
                // toggleLayout shows the empty message.
                totalCost = 0;
                totalCostTextView.setText(totalCost + "");
                productPriceTextView.setText(totalCost + "");
                toggleLayout(true);
            }
        });

    }

    @OnClick(R.id.fragment_cart_checkout_button)
    void checkOut(){
        makeOrder();
    }

    /**
     * Every order gets its product's amount × price, the buyer id, the product's seller id and
     * status "pending".
     */
    private void makeOrder() {
        // One order per cart line, priced as that line's amount × price; an empty cart passes an
        // empty list.
        ArrayList<Order> ordersArrayList = new ArrayList<>();
        for (CartProduct product :cartProductsArrayList) {
            // document() with no path only generates a random id on the client; nothing is written
            // to "orders" here.
            String id = firestore.collection("orders").document().getId();
            String status = "pending";

            Order order = new Order(
                    id,
                    product.getAmount() * product.getPrice(),
                    currentUserId,
                    product.getSellerId(),
                    status,
                    "",
                    product);
            ordersArrayList.add(order);
        }
        goToConfirmOrderActivity(ordersArrayList);

    }

    private void getCurrentUser() {
        FirebaseUser user = mAuth.getCurrentUser();
        if (user != null){
            currentUserId = user.getUid();
        }
    }

    /**
     * false shows only the progress view and leaves the content and empty views as they were; true
     * hides progress and picks between them by whether the list is empty.
     */
    private void toggleLayout(boolean itemExists) {
        if(itemExists ){
            progressLayout.setVisibility(View.GONE);
            progressBar.hide();

            if (cartProductsArrayList.isEmpty()){
                emptyRecyclerTxt.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }else {
                emptyRecyclerTxt.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
        } else{
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.show();
        }
    }

    private void goToConfirmOrderActivity(ArrayList<Order> ordersArrayList) {
        Intent intent = new Intent(requireActivity(), BuyerConfirmOrderActivity.class);
        Bundle bundle = new Bundle();
        // The receiver must read "bundle_args" and then "order_obj"; Order has to be Serializable
        // for the list to be stored.
        bundle.putSerializable("order_obj",ordersArrayList);
        intent.putExtra("bundle_args",bundle);
        startActivity(intent);
    }
}
