/*
 * Builds the buyer's store home screen from Firestore: a banner slider, a horizontal category row,
 * a two-column product grid for one fixed category, and a horizontal top-sellers row. onCreateView
 * binds views and runs init, which reads the signed-in user's id, creates each list and adapter
 * and starts the banner read. onResume reloads categories and products on every return to the
 * screen, clearing each list first so results do not pile up. All reads are asynchronous and share
 * toggleLayout, which shows a progress overlay when a read starts and, when one ends, hides it and
 * picks between the product grid and the empty text.
 */
package com.renvoto.gomlaexpress.app.Fragments.Buyer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.renvoto.gomlaexpress.app.Activities.Buyer.BuyerCategoriesActivity;
import com.renvoto.gomlaexpress.app.Adapters.BannerImageSliderAdapter;
import com.renvoto.gomlaexpress.app.Adapters.BestSellingProductsAdapter;
import com.renvoto.gomlaexpress.app.Adapters.CategoriesAdapter;
import com.renvoto.gomlaexpress.app.Adapters.ProductsAdapter;
import com.renvoto.gomlaexpress.app.Adapters.TopSellersAdapter;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.Models.Category;
import com.renvoto.gomlaexpress.app.Models.Product;
import com.renvoto.gomlaexpress.app.Models.User;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.BuildViews;
import com.renvoto.gomlaexpress.app.Utils.PicassoImageLoadingService;

import java.util.ArrayList;

import ss.com.bannerslider.Slider;

public class StoreFragment extends Fragment {

    private static final String TAG = "StoreFragment";

    /**
     * Tapping this header opens the categories activity through goToCategories.
     */
    @BindView(R.id.store_fragment_categories_header)
    FlexboxLayout categoriesHeader;

    @BindView(R.id.store_fragment_banners_slider)
    Slider bannerSlider;

    @BindView(R.id.store_fragment_categories_recycler)
    RecyclerView categoriesRecycler;
    @BindView(R.id.store_fragment_products_recycler)
    RecyclerView productsRecyclerView;
    @BindView(R.id.store_fragment_sellers_recycler)
    RecyclerView topSellersRecyclerView;


    /**
     * Shown in place of the product grid whenever productsArrayList is empty as a read finishes.
     */
    @BindView(R.id.store_fragment_empty_recycler)
    TextView emptyRecyclerTxt;

    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar progressBar;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;

    private FirebaseFirestore firestore;

    private FirebaseAuth mAuth;
    /**
     * Null when no user is signed in; read once in init and passed to ProductsAdapter.
     */
    private String currentUserId;

    private AppConfig appConfig;

    private ArrayList<Category> categoriesArrayList;
    private CategoriesAdapter categoriesAdapter;

    private ArrayList<User> topSellersArrayList;
    private TopSellersAdapter topSellersAdapter;

    /**
     * One list backs both product adapters, so each sees the same products.
     */
    private ArrayList<Product> productsArrayList;
    private BestSellingProductsAdapter bestSellingProductsAdapter;
    private ProductsAdapter productsAdapter;

    /**
     * Filled by getBannerImages with the image field of each banner document, in query result
     * order.
     */
    private ArrayList<String> bannerImagesUrlsArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store, container, false);
        // Binding must come before init, which uses the bound recyclers, slider and progress
        // views.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {

        firestore = FirebaseFirestore.getInstance();
        mAuth = FirebaseAuth.getInstance();
        appConfig = AppConfig.getInstance();
        // Runs before ProductsAdapter is created because that adapter takes currentUserId at
        // construction.
        getCurrentUser();
        bannerImagesUrlsArrayList = new ArrayList<>();
        // Banners are read only here, once per view creation, while categories and products are
        // reloaded by onResume.
        getBannerImages();

        BuildViews buildViews = new BuildViews();

        categoriesArrayList = new ArrayList<>();
        categoriesAdapter = new CategoriesAdapter(getContext(), categoriesArrayList, appConfig, true);
        categoriesRecycler.setAdapter(categoriesAdapter);
        categoriesRecycler.setNestedScrollingEnabled(false);
        buildViews.setupLinearHorizontalRecView(categoriesRecycler, requireContext());

        productsArrayList = new ArrayList<>();
        bestSellingProductsAdapter = new BestSellingProductsAdapter(requireContext(), productsArrayList);
        productsRecyclerView.setAdapter(bestSellingProductsAdapter);
        productsRecyclerView.setNestedScrollingEnabled(false);
        productsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        buildViews.setupGridRecView(productsRecyclerView, requireContext(), 2);

        topSellersArrayList = new ArrayList<>();
        topSellersAdapter = new TopSellersAdapter(requireContext(), topSellersArrayList);
        topSellersRecyclerView.setAdapter(topSellersAdapter);
        topSellersRecyclerView.setNestedScrollingEnabled(false);
        topSellersRecyclerView.setItemAnimator(new DefaultItemAnimator());
        buildViews.setupLinearHorizontalRecView(topSellersRecyclerView, requireContext());

        productsAdapter = new ProductsAdapter(requireContext(), productsArrayList, appConfig, firestore, currentUserId);
        productsRecyclerView.setAdapter(productsAdapter);

    }

    @OnClick(R.id.store_fragment_categories_header)
    void goToCategories() {
        // Opens the full category list in its own activity.
        startActivity(new Intent(requireActivity(), BuyerCategoriesActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both reads start together; each shows the overlay when it starts and hides it when it
        // finishes.
        getCategories();
        // A fixed category name; the whereEqualTo filter matches only products whose stored
        // category field equals this exact string.
        getCategoryProducts("ملابس رجالى");
    }

    private void getCurrentUser() {
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if (currentUser != null) {
            currentUserId = currentUser.getUid();
        }
    }

    private void getCategories() {
        toggleLayout(false);
        // Cleared before the read so each resume starts empty; 5 stored categories stay 5 after
        // several resumes instead of growing to 10 or 15.
        categoriesArrayList.clear();

        firestore.collection("categories").get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        if (!queryDocumentSnapshots.isEmpty()) {
                            for (QueryDocumentSnapshot documentSnapshot : queryDocumentSnapshots) {
                                // after getting data from Firebase we are
                                // storing that data in our array list
                                Category category = documentSnapshot.toObject(Category.class);
                                Log.d(TAG, "category  : " + category.getName());
                                categoriesArrayList.add(category);
                                categoriesAdapter.notifyDataSetChanged();
                            }
                        }
                        // An empty collection skips the loop but the overlay is still hidden.
                        toggleLayout(true);
                    }
                })
                // on failure we are displaying a toast message with the error
                .addOnFailureListener(e -> {
                    Toast.makeText(progressLayout.getContext(), "Error" + e.toString(), Toast.LENGTH_LONG).show();
                    toggleLayout(true);
                });
    }

    private void getBannerImages() {
        toggleLayout(false);

        firestore.collection("banner").get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            // Only reached when the task succeeded, so getResult returns the query
                            // snapshot.
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                Log.d(TAG, document.getId() + " => " + document.getData());
                                Log.d(TAG, document.getId() + " => " + document.getData().get("image"));
                                // Each banner document needs an image field; toString is called on
                                // its value, so a document without one throws here.
                                bannerImagesUrlsArrayList.add(document.getData().get("image").toString());
                            }
                            // The slider needs an image loading service before an adapter is set;
                            // the Picasso-backed service is registered on each successful read.
                            Slider.init(new PicassoImageLoadingService());
                            // The adapter is attached 500 ms later through the slider's message
                            // queue, and then slide index 2 is selected.
                            bannerSlider.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    bannerSlider.setAdapter(new BannerImageSliderAdapter(bannerSlider.getContext(), bannerImagesUrlsArrayList));
                                    bannerSlider.setSelectedSlide(2);
                                }
                            }, 500);
                        } else {
                            // A failed task leaves the slider without an adapter; the failure
                            // listener below also reports the error in a toast.
                            Log.d(TAG, "Error getting documents: ", task.getException());
                        }
                    }
                }).addOnFailureListener(e -> Toast.makeText(bannerSlider.getContext(), "Error" + e.toString(), Toast.LENGTH_LONG).show());
    }

    private void getCategoryProducts(String category) {
        toggleLayout(false);
        // Cleared before the query so repeated resumes replace the products rather than append to
        // them.
        productsArrayList.clear();

        firestore.collection("products")
                .whereEqualTo("category", category)
                .limit(8)
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        if (!queryDocumentSnapshots.isEmpty()) {
                            for (QueryDocumentSnapshot documentSnapshot : queryDocumentSnapshots) {
                                // after getting data from Firebase we are
                                // storing that data in our array list
                                Product product = documentSnapshot.toObject(Product.class);
                                Log.d(TAG, "product  : " + product.getId());
                                productsArrayList.add(product);
                                // productsAdapter is notified once for each product added.
                                productsAdapter.notifyDataSetChanged();
                            }
                        }
                        // Runs after the list is filled, so toggleLayout sees the new count when
                        // choosing between grid and empty text.
                        toggleLayout(true);
                    }
                })
                // on failure we are displaying a toast message with the error
                .addOnFailureListener(e -> {
                    Toast.makeText(progressLayout.getContext(), "Error" + e.toString(), Toast.LENGTH_LONG).show();
                    toggleLayout(true);
                });
    }

    /**
     * true hides the overlay and chooses grid or empty text from productsArrayList; false only
     * shows the overlay. Every read ends here, so a category read also re-decides the grid's
     * visibility.
     */
    private void toggleLayout(boolean isResultSuccessful) {
        if (isResultSuccessful) {
            progressLayout.setVisibility(View.GONE);
            progressBar.hide();
            // An empty list, for example when no product matches the fixed category, shows the
            // empty text and hides the grid.
            if (productsArrayList.isEmpty()) {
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
