/*
 * Shows a product received through the intent, its seller and the seller's other products, and
 * lets the signed-in buyer set this product's quantity in a Firestore cart. onCreate reads the
 * product and the user id, then fills the product views. Each onStart loads the seller document,
 * then that seller's products, and a progress overlay stays up until these finish or fail. The
 * cart buttons write the amount shown in the counter to user_cart/{uid}/products/{productId}, or
 * delete that entry when the amount drops out at the minimum. productObj, currentUserId and the
 * counter's text are shared by every cart path.
 */
package com.renvoto.gomlaexpress.app.Activities.Buyer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daasuu.cat.CountAnimationTextView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.renvoto.gomlaexpress.app.Activities.Seller.SellerProfile;
import com.renvoto.gomlaexpress.app.Adapters.ProductImagesAdapter;
import com.renvoto.gomlaexpress.app.Adapters.ProductsAdapter;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.Models.CartProduct;
import com.renvoto.gomlaexpress.app.Models.Product;
import com.renvoto.gomlaexpress.app.Models.User;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.BuildViews;
import com.renvoto.gomlaexpress.app.Utils.ImageViewUtils;

import java.util.ArrayList;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class BuyerProductActivity extends AppCompatActivity {
    private static final String TAG = BuyerProductActivity.class.getSimpleName();

    private FirebaseFirestore firestore;
    private FirebaseAuth mAuth;
    private AppConfig appConfig;

    /**
     * Stays null when no user is signed in. It is used as the cart document id and is passed to
     * the seller products adapter.
     */
    private String currentUserId;
    private ProductsAdapter sellerProductsAdapter;
    /**
     * Backs sellerProductsAdapter. It is created empty in updateUi, refilled by getSellerProducts,
     * and read by toggleLayout to choose between the grid and the empty-list text.
     */
    private ArrayList<Product> moreProductsArrayList;


    @BindView(R.id.activity_buyer_product_name)
    TextView productName;
    @BindView(R.id.activity_buyer_product_description)
    TextView productDescription;
    @BindView(R.id.activity_buyer_product_price)
    TextView productPrice;
    @BindView(R.id.activity_buyer_product_min_amount)
    TextView productMinAmount;
    @BindView(R.id.activity_buyer_product_seller_image)
    ImageView sellerImage;
    @BindView(R.id.activity_buyer_product_seller_name)
    TextView sellerName;
    @BindView(R.id.activity_buyer_product_seller_description)
    TextView sellerDescription;
    @BindView(R.id.activity_buyer_product_images_recycler)
    RecyclerView productImagesRecycler;
    @BindView(R.id.activity_buyer_product_more_from_seller)
    LinearLayout moreFromSellerLayout;
    @BindView(R.id.activity_buyer_product_images_recycler_indicator)
    ScrollingPagerIndicator productImagesRecyclerIndicator;
    @BindView(R.id.activity_buyer_product_more_products)
    RecyclerView moreSellerProductsRecycler;
    @BindView(R.id.activity_buyer_product_empty_recycler)
    TextView emptyRecyclerTxt;
    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar progressBar;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;
    @BindView(R.id.activity_buyer_product_add_to_cart)
    TextView addToCart;
    @BindView(R.id.activity_buyer_product_cart_increase)
    ImageView cartIncrease;
    @BindView(R.id.activity_buyer_product_cart_decrease)
    ImageView cartDecrease;
    @BindView(R.id.activity_buyer_product_cart_count)
    CountAnimationTextView cartCount;
    @BindView(R.id.item_product_cart_count_layout)
    LinearLayout cartCountLayout;


    /**
     * Product taken from the intent; every click handler and Firestore call reads it.
     */
    private Product productObj;
    private User sellerObj;

    /**
     * The cart read runs asynchronously, but the button swap happens at once. The failure listener
     * in getCart swaps the views back.
     */
    @OnClick(R.id.activity_buyer_product_add_to_cart)
    void addToCart() {
        getCart(productObj, cartCount);
        addToCart.setVisibility(View.GONE);
        cartCountLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.activity_buyer_product_cart_increase)
    void increaseCartItem() {

        // The counter text must hold a plain integer or parseInt throws.
        // The amount written to the cart is read back from the text just set, so a count of 12
        // stores 12 in "amount".
        int currentAmount = Integer.parseInt(cartCount.getText().toString()) + 1 ;
        cartCount.setText(currentAmount + "");
        addToCart(productObj, Integer.parseInt(cartCount.getText().toString()));

    }

    /**
     * At the minimum amount the entry is removed and the counter is reset to the minimum, so a
     * later add starts from there. Otherwise one is subtracted and written. Example: with a
     * minimum of 10, a count of 11 writes 10, and the next tap at 10 removes the entry.
     */
    @OnClick(R.id.activity_buyer_product_cart_decrease)
    void decreaseCartItem() {
        if (Integer.parseInt(cartCount.getText().toString()) ==
                productObj.getMinAmount()) {
            addToCart.setVisibility(View.VISIBLE);
            cartCountLayout.setVisibility(View.GONE);
            cartCount.setText(productObj.getMinAmount() + "");
            removeFromCart(productObj);
        } else {
            int currentAmount = Integer.parseInt(cartCount.getText().toString()) - 1;
            cartCount.setText(currentAmount + "");
            addToCart(productObj, Integer.parseInt(cartCount.getText().toString()));
        }
    }

    /**
     * Passes only the seller id, under the key "user_obj", to the seller profile screen.
     */
    @OnClick({R.id.activity_buyer_product_seller_image, R.id.activity_buyer_product_seller_name,
    R.id.activity_buyer_product_seller_description})
    void goToSellerProfile() {
        startActivity(new Intent(this, SellerProfile.class)
        .putExtra("user_obj", productObj.getSellerId()));
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_product);
        // Binding must happen right after setContentView, because every step below uses the bound
        // views.
        ButterKnife.bind(this);

        firestore = FirebaseFirestore.getInstance();
        appConfig = AppConfig.getInstance();
        mAuth = FirebaseAuth.getInstance();


        //Get Intent, Create product object
        if (getIntent() != null) {
            // The product must arrive as a Serializable extra under "product_obj".
            productObj = (Product) getIntent().getExtras().getSerializable("product_obj");
            // Runs before updateUi so the seller products adapter receives the user id.
            getCurrentUser();
            //Update UI
            updateUi(productObj);

        }else {
            Toast.makeText(this, "Error!!", Toast.LENGTH_LONG).show();
            finish();
        }



    }//onCreate()

    /**
     * Fills the product views, sets up the image pager and binds an empty seller products grid.
     * The overlay shown here stays until the seller loading started in onStart finishes.
     */
    private void updateUi(Product productObj) {
        toggleLayout(false);
        //set product name
        productName.setText(productObj.getName());

        //set product description
        productDescription.setText(productObj.getDescription());

        //set product price
        productPrice.setText(String.valueOf(productObj.getPriceAfterPercentage()));

        //set product min amount
        productMinAmount.setText(getResources().getString(R.string.min_amount) +
                " " + productObj.getMinAmount() + " " + productObj.getUnit());


        ArrayList<String> images = productObj.getProductImages();
        ProductImagesAdapter productImagesAdapter =
                new ProductImagesAdapter(this, images, appConfig);
        productImagesRecycler.setAdapter(productImagesAdapter);
        new BuildViews().setupLinearHorizontalRecView(productImagesRecycler, this);
        productImagesAdapter.notifyDataSetChanged();

        //LinearSnapHelper makes the images list snap to a single item
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(productImagesRecycler);

        // The indicator dots follow the image the snap helper settles on.
        productImagesRecyclerIndicator.attachToRecyclerView(productImagesRecycler);

        // The list is created here, before onStart, so getSellerProducts and toggleLayout always
        // find it non-null.
        moreProductsArrayList = new ArrayList<Product>();
        sellerProductsAdapter = new ProductsAdapter(this,
                moreProductsArrayList, appConfig, firestore, currentUserId);
        moreSellerProductsRecycler.setAdapter(sellerProductsAdapter);
        new BuildViews().setupGridRecView(moreSellerProductsRecycler,
                this, 2);
        // Nested scrolling is turned off so the grid scrolls with the page instead of on its own.
        moreSellerProductsRecycler.setNestedScrollingEnabled(false);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from the seller profile, so seller details and
        // products are reloaded each time.
        getSellerData(productObj);
    }

    /**
     * On success the seller's name, location and image are shown, and then the seller's products
     * are requested. A missing document or a failed read shows an error and removes the overlay.
     */
    private void getSellerData(Product productObj) {
        toggleLayout(false);
        firestore.collection("users").document(productObj.getSellerId()).get()
                .addOnSuccessListener(documentSnapshot -> {
                    if (documentSnapshot.exists()) {
                        sellerObj = documentSnapshot.toObject(User.class);
                        //set seller name
                        sellerName.setText(documentSnapshot.get("username").toString());

                        //set seller description
                        sellerDescription.setText(documentSnapshot.get("location").toString());

                        // The image field must be present. The value "default" selects the
                        // placeholder drawable; any other value is loaded as the image source.
                        if (documentSnapshot.getString("image").equals("default")){
                            //set the default image
                            ImageViewUtils.circularImage(this, sellerImage,
                                    ImageViewUtils.getURLForResource(R.drawable.profile_pic_placeholder));
                        } else {
                            //load user image
                            ImageViewUtils.circularImage(this, sellerImage, documentSnapshot.getString("image"));

                        }
                        // Seller products are requested only after the seller document is found.
                        // The overlay stays until they are loaded.
                        getSellerProducts(productObj.getSellerId());
                    } else {
                        Toast.makeText(this,
                                getString(R.string.error_getting_info),
                                Toast.LENGTH_LONG).show();
                        toggleLayout(true);
                    }
                }).addOnFailureListener(e -> {
            Toast.makeText(this,
                    getString(R.string.error_getting_info),
                    Toast.LENGTH_LONG).show();
            toggleLayout(true);
        });
    }


    /**
     * Loads every product whose seller_id matches and leaves out the product on screen. Example: a
     * seller with 3 products shows 2 here.
     */
    private void getSellerProducts(String sellerId) {
        toggleLayout(false);
        // The list is cleared before each query so repeated onStart calls do not add the same
        // products twice.
        moreProductsArrayList.clear();
        firestore.collection("products").whereEqualTo("seller_id", sellerId)
                .get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                if (!queryDocumentSnapshots.isEmpty()) {
                    for (QueryDocumentSnapshot doc : queryDocumentSnapshots) {
                        Product product = doc.toObject(Product.class);
                        Log.d(TAG, "Product  : " + product.getName());

                        //check if the product not the same clicked one
                        if (!product.getId().equals(productObj.getId())){
                            moreProductsArrayList.add(product);
                        }

                        sellerProductsAdapter.notifyDataSetChanged();

                    }
                    // If every result was the current product, the whole "more from seller"
                    // section is hidden. If the query returns nothing, only the empty text from
                    // toggleLayout appears.
                    if (moreProductsArrayList.isEmpty()){
                        moreSellerProductsRecycler.setVisibility(View.GONE);
                        moreFromSellerLayout.setVisibility(View.GONE);
                        toggleLayout(true);
                    }
                }
                toggleLayout(true);
            }
        }).addOnFailureListener(e -> {
            Toast.makeText(this, "Error" + e.toString(), Toast.LENGTH_LONG).show();
            toggleLayout(true);
        });
    }

    /**
     * One cart document per product id. set with merge writes every CartProduct field, so the
     * amount is replaced and not added to. Example: a counter of 7 stores an amount of 7. A null
     * currentUserId makes the document path invalid.
     */
    private void addToCart(Product product, int cartProductAmount) {

        firestore.collection("user_cart")
                .document(currentUserId).collection("products").document(product.getId())
                .set(new CartProduct(product.getId(), product.getName(), product.getDescription(),
                        product.getCategory(),product.getPriceAfterPercentage(), product.getMinAmount(),
                        cartProductAmount,product.getUnit(), product.getProductImages(),
                        product.getSellerId()),SetOptions.merge())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Toast.makeText(BuyerProductActivity.this, R.string.added_to_cart,
                        Toast.LENGTH_SHORT).show();
                    }
                }).addOnFailureListener(e -> {
            Toast.makeText(BuyerProductActivity.this, "failed",
            Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Deletes this product's cart entry; the counter was already reset by the caller.
     */
    private void removeFromCart(Product product) {
        firestore.collection("user_cart").document(currentUserId).collection("products")
                .document(product.getId()).delete()
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Toast.makeText(BuyerProductActivity.this, R.string.removed_from_cart,
                        Toast.LENGTH_SHORT).show();
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(BuyerProductActivity.this, R.string.failed,
                Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The counter animates from 0 to the final amount, and that amount is the text that later taps
     * parse.
     */
    private void getCart(Product product, CountAnimationTextView cartCountTextView) {
        firestore.collection("user_cart").document(currentUserId).collection("products")
                .document(product.getId()).get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot snapshot) {
                        if (snapshot.exists()) {
                            // The stored amount is parsed from text, so a non-numeric value
                            // throws. Both branches write the amount back, which adds an absent
                            // product at its minimum. On a failed read nothing is written and the
                            // add button returns.
                            int productTotalAmount = Integer.parseInt(snapshot.get("amount").toString());
                            addToCart(product, productTotalAmount);
                            cartCountTextView.setInterpolator(new AccelerateInterpolator()).countAnimation
                                    (0, productTotalAmount);
                        } else {
                            addToCart(product, product.getMinAmount());
                            cartCountTextView.setInterpolator(new AccelerateInterpolator()).countAnimation
                                    (0, product.getMinAmount());
                        }

                    }
                }).addOnFailureListener(e -> {
            Toast.makeText(BuyerProductActivity.this, R.string.failed,
            Toast.LENGTH_SHORT).show();
            addToCart.setVisibility(View.VISIBLE);
            cartCountLayout.setVisibility(View.GONE);
        });
    }


    /**
     * Leaves currentUserId unchanged when no user is signed in.
     */
    private void getCurrentUser() {
        FirebaseUser firebaseUser = mAuth.getCurrentUser();
        if (firebaseUser != null) {
            currentUserId = firebaseUser.getUid();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the slide transition each time the activity resumes, not only when it is first
        // opened.
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * true hides the overlay and then shows either the grid or the empty text, depending on
     * whether moreProductsArrayList has items. false only shows the overlay and does not touch the
     * list views.
     */
    private void toggleLayout(boolean load) {
        if (load) {
            progressLayout.setVisibility(View.GONE);
            progressBar.hide();
            if (moreProductsArrayList.isEmpty()){
                emptyRecyclerTxt.setVisibility(View.VISIBLE);
                moreSellerProductsRecycler.setVisibility(View.GONE);
            }else {
                emptyRecyclerTxt.setVisibility(View.GONE);
                moreSellerProductsRecycler.setVisibility(View.VISIBLE);
            }
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.show();
        }
    }

}// end of class
