/*
 * Shows one product taken from the launching intent, then loads its seller and that seller's other
 * products from Firestore. onCreate binds the views and reads the product, then updateUi fills the
 * product's text and image carousel at once and starts the seller lookup. The seller request's
 * success callback starts getSellerProducts, so the two requests run in sequence.
 * getSellerProducts appends rows to moreProductsArrayList, the same list held by
 * sellerProductsAdapter. toggleLayout switches between a loading overlay and either the list or an
 * empty-list message.
 */
package com.renvoto.gomlaexpress.app.Activities.Seller;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.renvoto.gomlaexpress.app.Models.User;
import com.renvoto.gomlaexpress.app.Adapters.ProductImagesAdapter;
import com.renvoto.gomlaexpress.app.Adapters.SellerProductsAdapter;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.Models.Product;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.BuildViews;
import com.renvoto.gomlaexpress.app.Utils.ImageViewUtils;

import java.util.ArrayList;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class SellerProductActivity extends AppCompatActivity {
    private static final String TAG = "SellerProductActivity";
    @BindView(R.id.activity_seller_product_images_recycler)
    RecyclerView productImagesRecycler;
    @BindView(R.id.activity_seller_product_images_recycler_indicator)
    ScrollingPagerIndicator productImagesRecyclerIndicator;
    @BindView(R.id.fragment_seller_products_empty_recycler)
    TextView emptyRecyclerTxt;
    @BindView(R.id.activity_seller_product_more_products)
    RecyclerView moreSellerProductsRecycler;
    @BindView(R.id.activity_seller_product_name)
    TextView productName;
    @BindView(R.id.activity_seller_product_description)
    TextView productDescription;
    @BindView(R.id.activity_seller_product_price)
    TextView productPrice;
    @BindView(R.id.activity_seller_product_seller_image)
    ImageView sellerImage;
    @BindView(R.id.activity_seller_product_seller_name)
    TextView sellerName;
    @BindView(R.id.activity_seller_product_seller_description)
    TextView sellerDescription;
    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar progressBar;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;
    private FirebaseFirestore firestore;
    private AppConfig appConfig;
    private Product productObj;
    private User sellerObj;
    /**
     * The same list instance is passed to sellerProductsAdapter, so adding to it and then
     * notifying the adapter is how rows appear on screen.
     */
    private ArrayList<Product> moreProductsArrayList;
    private SellerProductsAdapter sellerProductsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_product);
        // Must follow setContentView, since the @BindView ids are searched for in the layout that
        // call inflates.
        ButterKnife.bind(this);
        firestore = FirebaseFirestore.getInstance();
        appConfig = AppConfig.getInstance();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // The caller must put the product in as a Serializable extra under "product_obj";
            // updateUi then reads its name, description, price, images and seller id.
            productObj = (Product) bundle.getSerializable("product_obj");
            updateUi(productObj);
        } else {
            Toast.makeText(this, "Error!!", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void updateUi(Product productObj) {
        productName.setText(productObj.getName());
        productDescription.setText(productObj.getDescription());
        // String.valueOf shows the raw value with no currency sign or rounding; for example, 12.5
        // is shown as "12.5".
        productPrice.setText(String.valueOf(productObj.getPriceAfterPercentage()));
        ArrayList<String> productImages = productObj.getProductImages();
        ProductImagesAdapter imagesAdapter = new ProductImagesAdapter(this, productImages, appConfig);
        productImagesRecycler.setAdapter(imagesAdapter);
        // The adapter is set before the layout manager; the RecyclerView needs both before it can
        // lay out any image.
        new BuildViews().setupLinearHorizontalRecView(productImagesRecycler, this);
        imagesAdapter.notifyDataSetChanged();
        // The snap helper makes a horizontal fling stop with one image aligned. The pager
        // indicator attached next follows the same recycler's scroll position, so its dots track
        // the image being shown.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(productImagesRecycler);
        productImagesRecyclerIndicator.attachToRecyclerView(productImagesRecycler);
        // Starts empty and is filled only by getSellerProducts, after the seller document has
        // loaded.
        moreProductsArrayList = new ArrayList<>();
        sellerProductsAdapter = new SellerProductsAdapter(this, moreProductsArrayList, appConfig);
        moreSellerProductsRecycler.setAdapter(sellerProductsAdapter);
        new BuildViews().setupLinearVerticalRecView(moreSellerProductsRecycler, this);
        // Turned off so this list does not take part in nested scrolling by itself.
        moreSellerProductsRecycler.setNestedScrollingEnabled(false);
        // Looks up the seller by the product's seller id. Only when the document exists are the
        // seller views filled and the products query started, so a missing seller document leaves
        // the more-products list empty.
        firestore.collection("users").document(productObj.getSellerId()).get().addOnSuccessListener(documentSnapshot -> {
            if (documentSnapshot.exists()) {
                sellerObj = documentSnapshot.toObject(User.class);
                // username, location and image are read with get(...).toString(), so each field is
                // expected to be present in the user document.
                sellerName.setText(documentSnapshot.get("username").toString());
                sellerDescription.setText(documentSnapshot.get("location").toString());
                ImageViewUtils.circularImage(SellerProductActivity.this, sellerImage, documentSnapshot.get("image").toString());
                getSellerProducts(productObj.getSellerId());
            }
        }).addOnFailureListener(e -> {
            Toast.makeText(this, "Error" + e.toString(), Toast.LENGTH_LONG).show();
        });
    }

    /**
     * Queries every product whose seller_id equals sellerId and appends each one except the
     * product being shown. For example, if the seller has A, B and C and the screen shows B, the
     * list receives A and C.
     */
    private void getSellerProducts(String sellerId) {
        firestore.collection("products").whereEqualTo("seller_id", sellerId).get()
                .addOnSuccessListener(queryDocumentSnapshots -> {
                    if (!queryDocumentSnapshots.isEmpty()) {
                        for (QueryDocumentSnapshot productSnapshot : queryDocumentSnapshots) {
                            Product product = productSnapshot.toObject(Product.class);
                            Log.d(TAG, "Product  : " + product.getName());
                            // Products are matched by id, not by object identity, because each
                            // snapshot builds a new Product.
                            if (!product.getId().equals(this.productObj.getId()) )
                                moreProductsArrayList.add(product);
                            sellerProductsAdapter.notifyDataSetChanged();
                        }
                    }
                }).addOnFailureListener(e -> {
            Toast.makeText(this, "Error" + e.toString(), Toast.LENGTH_LONG).show();
        });
    }

    /**
     * With true, hides the overlay and shows either the list or the empty message, depending on
     * whether moreProductsArrayList holds any product. With false, shows the overlay and progress
     * bar.
     */
    private void toggleLayout(boolean state) {
        if (state) {
            progressLayout.setVisibility(View.GONE);
            progressBar.hide();
            if (moreProductsArrayList.isEmpty()) {
                emptyRecyclerTxt.setVisibility(View.VISIBLE);
                moreSellerProductsRecycler.setVisibility(View.GONE);
            } else {
                emptyRecyclerTxt.setVisibility(View.GONE);
                moreSellerProductsRecycler.setVisibility(View.VISIBLE);
            }
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.show();
        }
    }
}
