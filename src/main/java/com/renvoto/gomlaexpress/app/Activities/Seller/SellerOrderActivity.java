/*
 * Shows one order to its seller and lets the seller change its state. onCreate takes the Order
 * passed in the intent under "order_obj", re-reads that order from Firestore and closes on
 * failure; updateUi fills in product, cost, date and state, then reads the buyer's user document
 * for name, location and picture. The progress overlay covers the screen from onCreate until that
 * buyer read ends, and again during each state write. Each state radio button first updates the
 * screen and then writes the order's state field.
 */
package com.renvoto.gomlaexpress.app.Activities.Seller;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.Models.Order;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.ImageViewUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SellerOrderActivity extends AppCompatActivity {

  private static final String TAG = "SellerOrderActivity";

  @BindView(R.id.progress_layout)
  RelativeLayout progressLayout;

  @BindView(R.id.progress_bar)
  ContentLoadingProgressBar progressBar;

  @BindView(R.id.seller_order_activity_product_image)
  ImageView productImage;

  @BindView(R.id.seller_order_activity_product_name)
  TextView productName;

  @BindView(R.id.seller_order_activity_product_price)
  TextView productPrice;

  @BindView(R.id.seller_order_activity_product_amount)
  TextView productAmount;

  @BindView(R.id.seller_order_activity_seller_image)
  ImageView buyerImage;

  @BindView(R.id.seller_order_activity_seller_name)
  TextView buyerName;

  @BindView(R.id.seller_order_activity_seller_location)
  TextView buyerLocation;

  @BindView(R.id.seller_order_activity_order_date)
  TextView orderDate;

  @BindView(R.id.seller_order_activity_total_price)
  TextView orderTotalCost;

  /*Order sate buttons*/
  @BindView(R.id.seller_order_activity_order_state_pending)
  TextView orderStatePending;

  @BindView(R.id.seller_order_activity_order_state_on_progress)
  TextView orderStateOnProgress;

  @BindView(R.id.seller_order_activity_order_state_delivered)
  TextView orderStateDelivered;

  @BindView(R.id.seller_order_activity_change_order_state_pending)
  LinearLayout orderStatePendingLayout;

  @BindView(R.id.seller_order_activity_change_order_state_on_progress)
  LinearLayout orderStateOnProgressLayout;

  @BindView(R.id.seller_order_activity_change_order_state_delivered)
  LinearLayout orderStateDeliveredLayout;
  /*Order sate buttons*/

  /*Order state radio buttons*/
  @BindView(R.id.seller_order_activity_change_order_state_pending_radio_button)
  RadioButton orderStatePendingRadioButton;

  @BindView(R.id.seller_order_activity_change_order_state_on_progress_radio_button)
  RadioButton orderStateOnProgressRadioButton;

  @BindView(R.id.seller_order_activity_change_order_state_delivered_radio_button)
  RadioButton orderStateDeliveredRadioButton;
  /*Order state radio buttons*/

  private Order orderObj;

  private FirebaseFirestore firestore;
  private AppConfig appConfig;

  /**
   * The row for the current state is drawn at full opacity and the other two at a quarter, set by
   * the three setOrder methods.
   */
  private float activeAlpha = 1.0f;
  private float inactiveAlpha = 0.25f;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_seller_order);
    ButterKnife.bind(this);

    if (getIntent() != null) {
      // The progress overlay stays until the buyer profile read has ended.
      toggleLayout(false);
      Bundle bundle = getIntent().getExtras();

      appConfig = AppConfig.getInstance();
      firestore = FirebaseFirestore.getInstance();

      // Only the id of the passed order is used; everything shown comes from the fresh read below,
      // so a stale copy in the intent does not matter.
      orderObj = (Order) bundle.getSerializable("order_obj");
      firestore.collection("orders").document(orderObj.getId()).get()
          .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
              // A failed read or a deleted order leaves nothing to show, so the screen closes.
              if (!task.isSuccessful() || !task.getResult().exists()) {
                Toast.makeText(SellerOrderActivity.this, R.string.error_getting_info, Toast.LENGTH_LONG).show();
                finish();
                return;
              }
              // toObject maps the document's fields onto a new Order, which updateUi then renders.
              Order order = task.getResult().toObject(Order.class);
              updateUi(order);
            }
          });


    } else {
      Toast.makeText(this, "Error!!", Toast.LENGTH_LONG).show();
      finish();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  private void updateUi(Order order) {
    // The overlay is already showing from onCreate; this keeps it up until the buyer read ends.
    toggleLayout(false);

    // update product details
    ImageViewUtils.fitImage(this, productImage, order.getProduct().getProductImages().get(0));
    productName.setText(order.getProduct().getName());
    // Price, amount and cost are shown as raw numbers through String.valueOf, with no currency or
    // grouping.
    productPrice.setText(String.valueOf(order.getProduct().getPrice()));
    productAmount.setText(String.valueOf(order.getProduct().getAmount()));
    // The total comes from the order's own cost field and is not recomputed from price and amount.
    orderTotalCost.setText(String.valueOf(order.getCost()));

    // update buyer info
    firestore.collection("users").document(order.getBuyerId()).get()
        .addOnSuccessListener(documentSnapshot -> {
          // When the buyer document is missing, the buyer views keep whatever the layout gave
          // them, but the overlay is still removed.
          if (documentSnapshot.exists()) {
            // Each of username, location and image must be present in the user document, since
            // toString is called on its value.
            buyerName.setText(documentSnapshot.get("username").toString());
            buyerLocation.setText(documentSnapshot.get("location").toString());
            ImageViewUtils.circularImage(this, buyerImage,
                documentSnapshot.get("image").toString());
          }
          toggleLayout(true);
        })
        .addOnFailureListener(e -> {
          // On failure the overlay is removed as well, so the product and state parts stay usable.
          toggleLayout(true);
          Toast.makeText(this, R.string.error_getting_info, Toast.LENGTH_LONG).show();
        });

    // update order date
    Date date = order.getDate();
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);

    // Day, abbreviated month and four-digit year are each formatted in the device's default
    // locale; day 5 prints as 5, not 05, so the text reads like 5 Mar followed by the year.
    String day = new SimpleDateFormat("d").format(calendar.getTime());
    String monthName = new SimpleDateFormat("MMM").format(calendar.getTime());
    String year = new SimpleDateFormat("yyyy").format(calendar.getTime());
    orderDate.setText(day + " " + monthName + " " + year);

    // update order state
    if (order.getState().equals("pending")) {
      setOrderPending();
    } else if (order.getState().equals("on_progress")) {
      setOrderOnProgress();
    } else {
      setOrderDelivered();
    }
  }

  /**
   * The screen switches to the new state first. The write to Firestore follows, behind the
   * progress overlay; if it fails, a toast says so.
   */
  @OnClick(R.id.seller_order_activity_change_order_state_pending_radio_button)
  void setPendingState() {
    setOrderPending();
    updateOrderState("pending");
  }

  @OnClick(R.id.seller_order_activity_change_order_state_on_progress_radio_button)
  void setOnProgressState() {
    setOrderOnProgress();
    updateOrderState("on_progress");
  }

  @OnClick(R.id.seller_order_activity_change_order_state_delivered_radio_button)
  void setDeliveredState() {
    setOrderDelivered();
    updateOrderState("delivered");
  }

  /**
   * The overlay goes up for the write; the completion listener removes it whether the write
   * succeeded or failed, and the failure listener adds only the toast.
   */
  private void updateOrderState(String state) {
    toggleLayout(false);
    // update changes just the state field, and fails if the order document no longer exists.
    firestore.collection("orders").document(orderObj.getId())
        .update("state", state)
        .addOnCompleteListener(new OnCompleteListener<Void>() {
          @Override
          public void onComplete(@NonNull Task<Void> task) {
            toggleLayout(true);
          }
        }).addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(@NonNull Exception e) {
        Toast.makeText(SellerOrderActivity.this, R.string.failed, Toast.LENGTH_LONG).show();
      }
    });
  }

  /**
   * show refers to the content: true removes the overlay and hides the progress bar, false puts
   * both up.
   */
  private void toggleLayout(boolean show) {
    if (show) {
      progressLayout.setVisibility(View.GONE);
      // ContentLoadingProgressBar may wait briefly before showing or hiding, so very short loads
      // don't flash the spinner.
      progressBar.hide();
    } else {
      progressLayout.setVisibility(View.VISIBLE);
      progressBar.show();
    }
  }

  /**
   * Sets the label, the row opacity and the radio for every state explicitly, so exactly one state
   * is marked whatever was marked before; the two methods below do the same for their states.
   */
  private void setOrderPending() {
    orderStatePending.setVisibility(View.VISIBLE);
    orderStateOnProgress.setVisibility(View.GONE);
    orderStateDelivered.setVisibility(View.GONE);

    orderStatePendingLayout.setAlpha(activeAlpha);
    orderStateOnProgressLayout.setAlpha(inactiveAlpha);
    orderStateDeliveredLayout.setAlpha(inactiveAlpha);

    orderStatePendingRadioButton.setChecked(true);
    orderStateOnProgressRadioButton.setChecked(false);
    orderStateDeliveredRadioButton.setChecked(false);
  }

  private void setOrderOnProgress() {
    orderStatePending.setVisibility(View.GONE);
    orderStateOnProgress.setVisibility(View.VISIBLE);
    orderStateDelivered.setVisibility(View.GONE);

    orderStatePendingLayout.setAlpha(inactiveAlpha);
    orderStateOnProgressLayout.setAlpha(activeAlpha);
    orderStateDeliveredLayout.setAlpha(inactiveAlpha);

    orderStatePendingRadioButton.setChecked(false);
    orderStateOnProgressRadioButton.setChecked(true);
    orderStateDeliveredRadioButton.setChecked(false);
  }

  private void setOrderDelivered() {
    orderStatePending.setVisibility(View.GONE);
    orderStateOnProgress.setVisibility(View.GONE);
    orderStateDelivered.setVisibility(View.VISIBLE);

    orderStatePendingLayout.setAlpha(inactiveAlpha);
    orderStateOnProgressLayout.setAlpha(inactiveAlpha);
    orderStateDeliveredLayout.setAlpha(activeAlpha);

    orderStatePendingRadioButton.setChecked(false);
    orderStateOnProgressRadioButton.setChecked(false);
    orderStateDeliveredRadioButton.setChecked(true);
  }
}
