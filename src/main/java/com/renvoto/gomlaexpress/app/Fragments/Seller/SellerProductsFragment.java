/*
 * Lists the signed-in seller's products from Firestore in a two-column grid, and opens
 * AddProductActivity from a floating button. onCreateView binds the views and runs init, which
 * builds the product list, its adapter and the grid. Each onStart looks up the current user and
 * calls getSellerProducts only if one is signed in. That method shows a progress overlay, empties
 * the list, queries the "products" collection by the user's seller_id and refills the list in the
 * success callback. toggleLayout picks what to show from the list's size, so it is called only
 * after the list has been refilled or left empty.
 */
package com.renvoto.gomlaexpress.app.Fragments.Seller;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.renvoto.gomlaexpress.app.Activities.Seller.AddProductActivity;
import com.renvoto.gomlaexpress.app.Adapters.SellerProductsAdapter;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.Models.Product;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.BuildViews;

import java.util.ArrayList;

public class SellerProductsFragment extends Fragment {

    @BindView(R.id.fragment_seller_products_recycler)
    RecyclerView productsRecyclerView;
    @BindView(R.id.fragment_seller_products_add_product)
    FloatingActionButton addFab;
    @BindView(R.id.fragment_seller_products_empty_recycler)
    TextView emptyRecyclerTxt;
    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar progressBar;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;
    private SellerProductsAdapter sellerProductsAdapter;
    private ArrayList<Product>productsArrayList;
    private FirebaseFirestore firestore;
    private static final String TAG = "SellerProductsFragment";
    private AppConfig appConfig;
    private FirebaseAuth mAuth;

    /**
     * ButterKnife's binding calls this for clicks on the floating button.
     */
    @OnClick(R.id.fragment_seller_products_add_product)
    void goToNewProduct() {
        Intent intent = new Intent(requireContext(), AddProductActivity.class);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_seller_products, container, false);
        // Binding has to happen before init, because init uses productsRecyclerView.
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    private void init() {
        firestore = FirebaseFirestore.getInstance();
        mAuth = FirebaseAuth.getInstance();
        appConfig = AppConfig.getInstance();
        productsArrayList = new ArrayList<>();
        // The adapter gets the same list that getSellerProducts clears and refills in place.
        sellerProductsAdapter=new SellerProductsAdapter(getContext(),productsArrayList,appConfig);
        productsRecyclerView.setAdapter(sellerProductsAdapter);
        BuildViews builder = new BuildViews();
        // The last argument sets the grid to 2 columns.
        builder.setupGridRecView(productsRecyclerView,requireContext(),2);
    }

    /**
     * With no signed-in user nothing is queried. The overlay, the list and the empty text keep
     * whatever visibility they had.
     */
    private void getUserCredentials() {
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if (currentUser != null) {
            String userId = currentUser.getUid();
            getSellerProducts(userId);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, for example after returning from
        // AddProductActivity, so the products are queried again each time.
        getUserCredentials();
    }

    private void getSellerProducts(String userId) {
        // The progress overlay stays up until the query's callback calls toggleLayout(true).
        toggleLayout(false);
        productsArrayList.clear();
        sellerProductsAdapter.notifyDataSetChanged();
        CollectionReference productsRef = firestore.collection("products");
        // With no orderBy, Firestore returns the matching documents in its default order, which is
        // by document id.
        productsRef.whereEqualTo("seller_id",userId)
        .get()
                .addOnSuccessListener(queryDocumentSnapshots -> {
                    // An empty result skips the loop, and toggleLayout(true) then shows the empty
                    // text. Cleared again so that an earlier start's query does not add its results
                    // twice.
                    productsArrayList.clear();
                    sellerProductsAdapter.notifyDataSetChanged();
                    if (!queryDocumentSnapshots.isEmpty()){
                        for (QueryDocumentSnapshot documentSnapshot : queryDocumentSnapshots){
                            // toObject fills a Product by matching document field names to the
                            // Product class's properties.
                            Product product = documentSnapshot.toObject(Product.class);
                            Log.d(TAG,"product  : " + product.getId());
                            productsArrayList.add(product);
                            sellerProductsAdapter.notifyDataSetChanged();
                        }
                    }
                    toggleLayout(true);
                })
                .addOnFailureListener(e -> {
                    // On failure the list stays empty from the clear at the start of this method,
                    // so toggleLayout(true) shows the empty text behind the toast.
                    Toast.makeText(requireContext(),"Error" + e.toString(),Toast.LENGTH_LONG).show();
                    toggleLayout(true);
                });

    }

    /**
     * true hides the overlay and shows either the list or the empty text. false only shows the
     * overlay and leaves the visibility of the list and the text as it was.
     */
    private  void toggleLayout(boolean isEnabled) {
        if (isEnabled){
            progressLayout.setVisibility(View.GONE);
            // ContentLoadingProgressBar delays show and keeps a shown bar up for a minimum time,
            // so a query that finishes quickly does not make it flash.
            progressBar.hide();
            // For example, if the query returns 0 documents the empty text appears and the
            // recycler is gone. If it returns 3, the text is gone and the 3 products are shown.
            if (productsArrayList.isEmpty()){
                emptyRecyclerTxt.setVisibility(View.VISIBLE);
                productsRecyclerView.setVisibility(View.GONE);
            } else {
                emptyRecyclerTxt.setVisibility(View.GONE);
                productsRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.show();
        }
    }

}
