/*
 * Shows a seller's profile: the seller's user document from Firestore and a two-column grid of
 * that seller's products. onCreate binds the views and calls init, which reads the signed-in user
 * and builds productsAdapter around productsArrayList. onCreate then reads the seller id from the
 * intent. onStart runs both Firestore loads every time the activity becomes visible, so returning
 * to the screen reloads the profile and rebuilds the grid from scratch. Both loads use
 * toggleLayout to switch between the loading overlay and either the grid or the empty-products
 * layout.
 */
package com.renvoto.gomlaexpress.app.Activities.Seller;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.renvoto.gomlaexpress.app.Adapters.ProductsAdapter;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.Models.Product;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.BuildViews;
import com.renvoto.gomlaexpress.app.Utils.ImageViewUtils;

import java.util.ArrayList;

public class SellerProfile extends AppCompatActivity {
    @BindView(R.id.activity_seller_profile_user_pp)
    ImageView userPpImg;
    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar progressBar;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;
    @BindView(R.id.activity_seller_profile_username)
    TextView username;
    @BindView(R.id.activity_seller_profile_location)
    TextView userLocation;
    @BindView(R.id.activity_seller_profile_products_recycler)
    RecyclerView productsRecyclerView;
    @BindView(R.id.activity_seller_profile_empty_products_layout)
    LinearLayout emptyProductsLayout;
    @BindView(R.id.activity_seller_profile_empty_products_recycler)
    TextView noProducts;

    private FirebaseAuth mAuth;
    private FirebaseFirestore firestore;
    private AppConfig appConfig;
    /**
     * Set in onCreate, which the lifecycle runs before onStart, so both loads in onStart receive
     * it.
     */
    private String sellerId;
    private String currentUserId;
    private ArrayList<Product> productsArrayList;
    /**
     * Holds productsArrayList by reference; the list is cleared and refilled in place, never
     * replaced.
     */
    private ProductsAdapter productsAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_profile);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, because init sets the adapter and layout manager on
        // the bound RecyclerView.
        init();
        Intent intent = getIntent();
        if (intent != null){
            // Despite its key, the "user_obj" extra holds a string that is used directly as the
            // seller's document id and as the seller_id filter value.
            sellerId = intent.getStringExtra("user_obj");
        }else {
            Toast.makeText(this, getString(R.string.error_getting_info), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void init(){
        mAuth = FirebaseAuth.getInstance();
        firestore = FirebaseFirestore.getInstance();
        appConfig = AppConfig.getInstance();
        // Runs before the adapter is built so that currentUserId is already set when it is passed
        // in; with no signed-in user the adapter receives null.
        getCurrentUser();
        productsArrayList = new ArrayList<>();
        productsAdapter = new ProductsAdapter(this, productsArrayList, appConfig, firestore, currentUserId);
        productsRecyclerView.setAdapter(productsAdapter);
        // Lays the products out as a grid with 2 columns.
        new BuildViews().setupGridRecView(productsRecyclerView, this, 2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both requests are sent in parallel, and their callbacks may return in either order.
        getSellerProducts(sellerId);
        getUserData(sellerId);
    }

    private void getSellerProducts(String sellerId) {
        // Each of the two loads shows the overlay and hides it when it ends, so the overlay goes
        // away as soon as either one returns.
        toggleLayout(false);
        // Emptied before the request so rows from the previous visit are not shown while the new
        // results load.
        productsArrayList.clear();
        productsAdapter.notifyDataSetChanged();
        firestore.collection("products")
                .whereEqualTo("seller_id", sellerId)
                .get()
                .addOnSuccessListener(queryDocumentSnapshots -> {
                    // Cleared again so that an earlier start's query does not add its results twice.
                    productsArrayList.clear();
                    productsAdapter.notifyDataSetChanged();
                    if (!queryDocumentSnapshots.isEmpty()){
                        for (QueryDocumentSnapshot doc: queryDocumentSnapshots){
                            Product product = doc.toObject(Product.class);
                            Log.d("SellerProfile", "product  : " + product.getId());
                            productsArrayList.add(product);
                            productsAdapter.notifyDataSetChanged();
                        }
                    }
                    // Called after the loop so the choice between the grid and the empty layout is
                    // made on the final list; an empty query result shows the empty layout.
                    toggleLayout(true);
                })
                .addOnFailureListener(e -> {
                    Toast.makeText(this, "Error" + e.toString(), Toast.LENGTH_LONG).show();
                    toggleLayout(true);
                });
    }

    /**
     * Loads the seller's user document and fills the name, picture and location. If the document
     * does not exist, a toast is shown and the screen closes.
     */
    private void getUserData(String id){
        toggleLayout(false);
        firestore.collection("users").document(id)
                .get()
                .addOnSuccessListener(documentSnapshot -> {
                    if (documentSnapshot.exists()){
                        username.setText(documentSnapshot.getString("username"));
                        // A stored image value of "default" means the seller has no picture, so
                        // the bundled placeholder drawable is loaded through its resource URL
                        // instead.
                        if (documentSnapshot.getString("image").equals("default")){
                            ImageViewUtils.circularImage(SellerProfile.this, userPpImg, ImageViewUtils.getURLForResource(R.drawable.profile_pic_placeholder));
                        }else {
                            ImageViewUtils.circularImage(SellerProfile.this, userPpImg, documentSnapshot.getString("image"));
                        }
                        userLocation.setText(documentSnapshot.getString("location"));
                    }else {
                        Toast.makeText(this, R.string.user_not_exists, Toast.LENGTH_LONG).show();
                        finish();
                    }
                    // Also reached after finish() on a missing user, so the overlay is hidden
                    // while the activity closes.
                    toggleLayout(true);
                })
                .addOnFailureListener(e -> {
                    Toast.makeText(this, "Error" + e.toString(), Toast.LENGTH_LONG).show();
                    toggleLayout(true);
                });
    }

    /**
     * Leaves currentUserId null when nobody is signed in, since the field is assigned only inside
     * the check.
     */
    private void getCurrentUser() {
        FirebaseUser user = mAuth.getCurrentUser();
        if (user != null){
            currentUserId = user.getUid();
        }
    }

    /**
     * With true, hides the overlay and shows the empty-products layout or the grid, depending on
     * whether productsArrayList is empty. With false, shows the overlay and starts the progress
     * bar.
     */
    private void toggleLayout(boolean state){
        if (state){
            progressLayout.setVisibility(View.GONE);
            progressBar.hide();
            if (productsArrayList.isEmpty()){
                emptyProductsLayout.setVisibility(View.VISIBLE);
                productsRecyclerView.setVisibility(View.GONE);
            }else {
                emptyProductsLayout.setVisibility(View.GONE);
                productsRecyclerView.setVisibility(View.VISIBLE);
            }
        }else {
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.show();
        }
    }
}
