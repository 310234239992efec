/*
 * Shows one order passed through the intent extras under "order_obj": the product image, name,
 * price, amount, total cost, order date and state. onCreate binds the views and calls updateUi.
 * updateUi fills the product fields right away and starts an asynchronous read of the seller's
 * "users" document for name, location and photo. It then formats the date and picks the state
 * label without waiting for that read. Through toggleLayout, the loading overlay covers the screen
 * only until the seller read ends.
 */
package com.renvoto.gomlaexpress.app.Activities.Buyer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.Models.Order;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.ImageViewUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BuyerOrderActivity extends AppCompatActivity {

    // logs
    private static final String TAG = BuyerOrderActivity.class.getSimpleName();


    private FirebaseFirestore firestore;

    private AppConfig appConfig;

    /**
     * Order read from the extras in onCreate. The screen itself is drawn from the argument passed
     * to updateUi.
     */
    private Order orderObj;

    @BindView(R.id.buyer_order_activity_product_image)
    ImageView productImage;

    @BindView(R.id.buyer_order_activity_product_name)
    TextView productName;

    @BindView(R.id.buyer_order_activity_product_price)
    TextView productPrice;

    @BindView(R.id.buyer_order_activity_product_amount)
    TextView productAmount;

    @BindView(R.id.buyer_order_activity_seller_image)
    ImageView productSellerImage;

    @BindView(R.id.buyer_order_activity_seller_name)
    TextView productSellerName;

    @BindView(R.id.buyer_order_activity_seller_location)
    TextView productSellerLocation;

    @BindView(R.id.buyer_order_activity_order_date)
    TextView orderDate;

    @BindView(R.id.buyer_order_activity_order_state_pending)
    TextView orderStatePending;

    @BindView(R.id.buyer_order_activity_order_state_on_progress)
    TextView orderStateOnProgress;

    @BindView(R.id.buyer_order_activity_order_state_delivered)
    TextView orderStateDelivered;

    @BindView(R.id.buyer_order_activity_total_price)
    TextView orderTotalCost;


    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar progressBar;

    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_order);
        ButterKnife.bind(this);

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();

            // Firestore and the helper are obtained in this branch before updateUi runs, because
            // updateUi needs firestore for the seller read.
            appConfig = AppConfig.getInstance();
            firestore = FirebaseFirestore.getInstance();

            orderObj = (Order) bundle.getSerializable("order_obj");
            updateUi(orderObj);
        } else {
            // Without an intent, the activity shows a toast and closes at once.
            Toast.makeText(this, "Error!!", Toast.LENGTH_LONG).show();
            finish();
        }

    }

    private void updateUi(Order order) {
        // The overlay is hidden once the seller read ends. The product's image list must be
        // non-empty, since only its first entry is shown.
        toggleLayout(false);
        // Adding Product's image
        ImageViewUtils.fitImage(this, productImage, order.getProduct().getProductImages().get(0));

        // Adding Product's info
        productName.setText(order.getProduct().getName());
        // Prefixing "" turns each number into text, so setText receives a CharSequence rather than
        // a number it could treat as a resource id.
        productPrice.setText("" + order.getProduct().getPrice());
        productAmount.setText("" + order.getProduct().getAmount());

        orderTotalCost.setText("" + order.getCost());

        firestore.collection("users")
                .document(order.getSellerId())
                .get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        // Name, location and image are read with toString, so each must be present
                        // in a found document. The overlay is hidden in both branches.
                        if (documentSnapshot.exists()) {
                            productSellerName.setText(documentSnapshot.get("username").toString());
                            productSellerLocation.setText(documentSnapshot.get("location").toString());
                            ImageViewUtils.circularImage(BuyerOrderActivity.this, productSellerImage, documentSnapshot.get("image").toString());

                            toggleLayout(true);

                        } else {
                            Toast.makeText(BuyerOrderActivity.this, R.string.error_getting_info, Toast.LENGTH_LONG).show();
                            toggleLayout(true);
                        }
                    }
                })
                .addOnFailureListener(e -> {
                    // On failure the product and order fields stay filled; only the seller details
                    // are left blank.
                    Toast.makeText(BuyerOrderActivity.this, R.string.error_getting_info, Toast.LENGTH_LONG).show();
                    toggleLayout(true);
                });

        // Formatting order date
        Date date = order.getDate();

        // Runs right after the seller read starts, not after it ends. The date is split into the
        // day number, short month name and four-digit year, each formatted in the default locale.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        SimpleDateFormat sdfDay = new SimpleDateFormat("d");
        String day = sdfDay.format(cal.getTime());

        SimpleDateFormat sdfMonth = new SimpleDateFormat("MMM");
        String month = sdfMonth.format(cal.getTime());

        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
        String year = sdfYear.format(cal.getTime());

        orderDate.setText(day + " " + month + " " + year);

        // updating UI with order state
        if (order.getState().equals("pending")) {
            orderStatePending.setVisibility(View.VISIBLE);
            orderStateOnProgress.setVisibility(View.GONE);
            orderStateDelivered.setVisibility(View.GONE);
        } else if (order.getState().equals("on_progress")) {
            orderStatePending.setVisibility(View.GONE);
            orderStateOnProgress.setVisibility(View.VISIBLE);
            orderStateDelivered.setVisibility(View.GONE);
        } else {
            orderStatePending.setVisibility(View.GONE);
            orderStateOnProgress.setVisibility(View.GONE);
            orderStateDelivered.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the slide animation also plays when the screen is returned to.
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * Same rule as the toggle in BuyerConfirmOrderActivity: true hides the overlay and the bar,
     * false shows both.
     */
    private void toggleLayout(boolean toggle) {
        if (toggle) {
            progressLayout.setVisibility(View.GONE);
            progressBar.hide();
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.show();
        }
    }
}
