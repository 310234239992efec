/*
 * Shows the signed-in buyer's profile header and favourite products, and lets them change the
 * picture or open settings. init() sets up the shared favourites list and a two-column grid once
 * per view. onResume runs two independent Firestore reads, getUserData and getFavProducts, which
 * both drive the same progress overlay. A new picture comes back from ImagePickerActivity and is
 * handed to MyUploadService. The local Uri is held in pickedPp so the header can show it before
 * the stored URL changes.
 */
package com.renvoto.gomlaexpress.app.Fragments.Buyer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.renvoto.gomlaexpress.app.Activities.Buyer.BuyerSettingsActivity;
import com.renvoto.gomlaexpress.app.Adapters.ProductsAdapter;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.App.ImagePickerActivity;
import com.renvoto.gomlaexpress.app.App.MyUploadService;
import com.renvoto.gomlaexpress.app.Models.Product;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.BuildViews;
import com.renvoto.gomlaexpress.app.Utils.ImageViewUtils;

import java.util.ArrayList;

/**
 * The buyer's profile: picture, name and location from users/{uid}, and the favourite products
 * from user_fav_products/{uid}/products. Both reload each time the fragment resumes.
 */
public class ProfileFragment extends Fragment {

    /**
     * Request code for the picker; onActivityResult acts only on results carrying it.
     */
    private static final int REQUEST_IMAGE = 100;

    @BindView(R.id.fragment_profile_buyer_user_pp)
    ImageView userPpImg;
    @BindView(R.id.fragment_profile_buyer_username)
    TextView username;
    @BindView(R.id.fragment_profile_buyer_location)
    TextView userLocation;
    @BindView(R.id.fragment_profile_buyer_add_profile_pic)
    ImageView addPpImgView;
    @BindView(R.id.fragment_profile_buyer_settings)
    ImageView settingsImgView;
    @BindView(R.id.fragment_profile_buyer_fav_products_recycler)
    RecyclerView favRecycler;
    @BindView(R.id.fragment_profile_buyer_empty_fav_layout)
    LinearLayout emptyFavLayout;
    @BindView(R.id.fragment_profile_buyer_empty_fav_recycler)
    TextView noFav;
    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar progressBar;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;

    private FirebaseFirestore firestore;
    /**
     * Null when nobody is signed in; onResume then skips both loads.
     */
    private String currentUserId;
    private ArrayList<Product> favArrayList;
    private ProductsAdapter productsAdapter;
    /**
     * The picture picked here last; shown instead of the stored one, which the upload service
     * replaces only once the upload is done.
     */
    private Uri pickedPp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile_buyer, container, false);
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    private void init() {
        firestore = FirebaseFirestore.getInstance();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            currentUserId = user.getUid();
        }
        favArrayList = new ArrayList<>();
        // favArrayList is shared by reference with the adapter and filled in place.
        productsAdapter = new ProductsAdapter(requireContext(), favArrayList, AppConfig.getInstance(), firestore, currentUserId);
        favRecycler.setAdapter(productsAdapter);
        favRecycler.setNestedScrollingEnabled(false);
        // Favourites are laid out two per row.
        new BuildViews().setupGridRecView(favRecycler, requireContext(), 2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With nobody signed in there is nothing to load; the main screen sends the user to
        // sign-in.
        if (currentUserId != null) {
            // Both loads start together and each shows, then hides, the overlay on its own, so the
            // overlay goes away as soon as the first one completes.
            getUserData();
            getFavProducts();
        }
    }

    private void getUserData() {
        toggleLayout(false);
        // Reads username, location and image as strings from the user's document.
        firestore.collection("users").document(currentUserId).get()
                .addOnSuccessListener(documentSnapshot -> {
                    // A missing document leaves the header as it was but still hides the overlay.
                    if (documentSnapshot.exists()) {
                        username.setText(documentSnapshot.getString("username"));
                        userLocation.setText(documentSnapshot.getString("location"));
                        showImage(documentSnapshot.getString("image"));
                    }
                    toggleLayout(true);
                })
                .addOnFailureListener(e -> {
                    // Only the profile read reports failure to the user; the favourites read fails
                    // without a message.
                    Toast.makeText(requireContext(), R.string.error_getting_info, Toast.LENGTH_LONG).show();
                    toggleLayout(true);
                });
    }

    /**
     * A picture picked here comes first.
     */
    private void showImage(String image) {
        if (pickedPp != null) {
            // For example, just after a pick the local file Uri keeps showing while
            // users/{uid}.image still holds the old value until the upload finishes.
            image = pickedPp.toString();
        }
        ImageViewUtils.circularImage(requireContext(), userPpImg, image);
    }

    private void getFavProducts() {
        toggleLayout(false);
        // Emptied before the query so old favourites neither linger nor double up.
        favArrayList.clear();
        productsAdapter.notifyDataSetChanged();
        firestore.collection("user_fav_products").document(currentUserId).collection("products").get()
                .addOnSuccessListener(queryDocumentSnapshots -> {
                    for (QueryDocumentSnapshot doc : queryDocumentSnapshots) {
                        // Each document under products is mapped to a Product; the order is
                        // whatever the query returns.
                        favArrayList.add(doc.toObject(Product.class));
                    }
                    productsAdapter.notifyDataSetChanged();
                    toggleLayout(true);
                })
                .addOnFailureListener(e -> toggleLayout(true));
    }

    @OnClick(R.id.fragment_profile_buyer_add_profile_pic)
    void addPp() {
        Intent intent = new Intent(requireContext(), ImagePickerActivity.class);
        // Gallery, cropped to a square; the header shows it as a circle.
        intent.putExtra("image_picker_option", 1);
        // ImagePickerActivity never reads circle_crop; only lock_aspect_ratio and the two ratio
        // extras shape the result.
        intent.putExtra("circle_crop", false);
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        // The capital Y matches the key ImagePickerActivity reads; with 1:1 it cuts the largest
        // centred square.
        intent.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // ImagePickerActivity returns RESULT_OK only with an intent carrying "path", so data
            // is present here.
            Uri uri = data.getParcelableExtra("path");
            // Set before onResume runs the next getUserData, so the header shows the new picture
            // at once.
            pickedPp = uri;
            // The service uploads it and writes its URL to users/{uid}.image.
            Intent intent = new Intent(requireContext(), MyUploadService.class)
                    .setAction("action_upload")
                    .putExtra("extra_pp_flag", true)
                    .putExtra("extra_user_uid", currentUserId)
                    .putExtra("extra_file_uri", uri);
            // Started as a plain service; the fragment does not wait for or receive the upload
            // result.
            requireContext().startService(intent);
        }
    }

    @OnClick(R.id.fragment_profile_buyer_settings)
    void goToSettings() {
        startActivity(new Intent(requireContext(), BuyerSettingsActivity.class));
    }

    /**
     * true hides the overlay and shows the favourites, or the empty layout when there are none;
     * false shows the overlay.
     */
    private void toggleLayout(boolean isLoaded) {
        if (isLoaded) {
            progressLayout.setVisibility(View.GONE);
            progressBar.hide();
            // The empty layout and the grid are mutually exclusive, chosen by whether any
            // favourites were loaded.
            emptyFavLayout.setVisibility(favArrayList.isEmpty() ? View.VISIBLE : View.GONE);
            favRecycler.setVisibility(favArrayList.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.show();
        }
    }
}
