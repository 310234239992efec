/*
 * Binds the views of a buyer's order screen to fields of a BuyerOrderActivity and later releases
 * them. The constructor looks up each view by id in a source view and assigns it to the matching
 * field. unbind sets the same fields back to null. The binding can be cleared once; a second
 * unbind throws.
 */
package com.renvoto.gomlaexpress.app.Activities.Buyer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvoto.gomlaexpress.app.R;

public class BuyerOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null once unbind has run, and unbind uses that
   * null to detect a repeated call.
   */
  private BuyerOrderActivity target;

  @UiThread
  public BuyerOrderActivity_ViewBinding(BuyerOrderActivity target) {
    // Uses the window's decor view as the source, so the ids are searched across the whole window;
    // the activity's content view must already be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyerOrderActivity_ViewBinding(BuyerOrderActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent or the view
    // is of another type, so every one of these views must exist in the layout.
    target.productImage = Utils.findRequiredViewAsType(source, R.id.buyer_order_activity_product_image, "field 'productImage'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.buyer_order_activity_product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.buyer_order_activity_product_price, "field 'productPrice'", TextView.class);
    target.productAmount = Utils.findRequiredViewAsType(source, R.id.buyer_order_activity_product_amount, "field 'productAmount'", TextView.class);
    target.orderTotalCost = Utils.findRequiredViewAsType(source, R.id.buyer_order_activity_total_price, "field 'orderTotalCost'", TextView.class);
    target.orderDate = Utils.findRequiredViewAsType(source, R.id.buyer_order_activity_order_date, "field 'orderDate'", TextView.class);
    target.orderStatePending = Utils.findRequiredViewAsType(source, R.id.buyer_order_activity_order_state_pending, "field 'orderStatePending'", TextView.class);
    target.orderStateOnProgress = Utils.findRequiredViewAsType(source, R.id.buyer_order_activity_order_state_on_progress, "field 'orderStateOnProgress'", TextView.class);
    target.orderStateDelivered = Utils.findRequiredViewAsType(source, R.id.buyer_order_activity_order_state_delivered, "field 'orderStateDelivered'", TextView.class);
    target.productSellerImage = Utils.findRequiredViewAsType(source, R.id.buyer_order_activity_seller_image, "field 'productSellerImage'", ImageView.class);
    target.productSellerName = Utils.findRequiredViewAsType(source, R.id.buyer_order_activity_seller_name, "field 'productSellerName'", TextView.class);
    target.productSellerLocation = Utils.findRequiredViewAsType(source, R.id.buyer_order_activity_seller_location, "field 'productSellerLocation'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyerOrderActivity target = this.target;
    // Clearing twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so a later unbind call hits
    // the check above.
    this.target = null;

    // Nulling each field lets the activity stop holding its views after unbinding.
    target.productImage = null;
    target.productName = null;
    target.productPrice = null;
    target.productAmount = null;
    target.orderTotalCost = null;
    target.orderDate = null;
    target.orderStatePending = null;
    target.orderStateOnProgress = null;
    target.orderStateDelivered = null;
    target.productSellerImage = null;
    target.productSellerName = null;
    target.productSellerLocation = null;
    target.progressBar = null;
    target.progressLayout = null;
  }
}
