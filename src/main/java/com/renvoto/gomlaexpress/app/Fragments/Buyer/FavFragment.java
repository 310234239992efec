/*
 * Shows products in a two-column grid for the signed-in user. onCreateView binds the recycler, and
 * init builds a ProductsAdapter over productsArrayList with Firestore and the current user id.
 * getURLForResource turns a resource id into an android.resource URI string.
 */
package com.renvoto.gomlaexpress.app.Fragments.Buyer;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvoto.gomlaexpress.app.Adapters.ProductsAdapter;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.Models.Product;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.BuildViews;

import java.util.ArrayList;

public class FavFragment extends Fragment {

    @BindView(R.id.fav_fragment_products_recycler)
    RecyclerView productsRecycler;


    /**
     * The list handed to the adapter; it starts empty.
     */
    private ArrayList<Product> productsArrayList;

    private ProductsAdapter productsAdapter;
    private AppConfig appConfig;
    private FirebaseAuth mAuth;
    private FirebaseFirestore firestore;

    private String currentUserId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fav, container, false);
        // Must run before init, which uses the bound productsRecycler.
        ButterKnife.bind(this, rootView);

        init();

        return rootView;
    }

    private void init() {
        appConfig = AppConfig.getInstance();
        BuildViews buildViews = new BuildViews();
        firestore = FirebaseFirestore.getInstance();
        mAuth = FirebaseAuth.getInstance();

        // Runs before the adapter is built, because the adapter receives currentUserId; the id
        // stays null when signed out.
        getCurrentUser();

        productsArrayList = new ArrayList<>();
        productsAdapter = new ProductsAdapter(requireContext(), productsArrayList, appConfig,firestore,currentUserId);
        productsRecycler.setAdapter(productsAdapter);
        // Scroll gestures are not passed on as nested scrolls to a scrolling parent.
        productsRecycler.setNestedScrollingEnabled(false);
        productsRecycler.setItemAnimator(new DefaultItemAnimator());
        // The span count of 2 gives two columns.
        buildViews.setupGridRecView(productsRecycler, requireContext(), 2);
    }

    private void getCurrentUser() {
        FirebaseUser user = mAuth.getCurrentUser();
        if (user != null){
            currentUserId = user.getUid();
        }
    }

    public String getURLForResource(int resId) {
        return Uri.parse("android.resource://"+ R.class.getPackage().getName()+"/" +resId).toString();
    }
}
