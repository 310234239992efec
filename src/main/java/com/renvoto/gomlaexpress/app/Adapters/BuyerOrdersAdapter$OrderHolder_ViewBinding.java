/*
 * Connects an order row holder to nine views and later detaches them. The views are the month, day
 * and year labels, the product image, the name, the total cost and three state labels. Each view
 * is looked up by id inside the row's view, and a missing or mistyped view makes the constructor
 * fail. unbind nulls every field and throws if called a second time.
 */
package com.renvoto.gomlaexpress.app.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvoto.gomlaexpress.app.R;

public class BuyerOrdersAdapter$OrderHolder_ViewBinding implements Unbinder {
  private BuyerOrdersAdapter.OrderHolder target;

  @UiThread
  public BuyerOrdersAdapter$OrderHolder_ViewBinding(BuyerOrdersAdapter.OrderHolder target,
      View source) {
    this.target = target;

    target.orderDateMonth = Utils.findRequiredViewAsType(source, R.id.item_seller_order_date_month, "field 'orderDateMonth'", TextView.class);
    target.orderDateDay = Utils.findRequiredViewAsType(source, R.id.item_seller_order_date_day, "field 'orderDateDay'", TextView.class);
    target.orderDateYear = Utils.findRequiredViewAsType(source, R.id.item_seller_order_date_year, "field 'orderDateYear'", TextView.class);
    target.orderProductImage = Utils.findRequiredViewAsType(source, R.id.item_seller_order_product_image, "field 'orderProductImage'", ImageView.class);
    target.orderName = Utils.findRequiredViewAsType(source, R.id.item_seller_order_name, "field 'orderName'", TextView.class);
    target.orderTotalCost = Utils.findRequiredViewAsType(source, R.id.item_seller_order_total_cost, "field 'orderTotalCost'", TextView.class);
    // The three state labels are bound separately because the adapter shows exactly one of them
    // and hides the other two.
    target.orderStateDelivered = Utils.findRequiredViewAsType(source, R.id.item_seller_order_status_delivered, "field 'orderStateDelivered'", TextView.class);
    target.orderStateOnProgress = Utils.findRequiredViewAsType(source, R.id.item_seller_order_status_on_progress, "field 'orderStateOnProgress'", TextView.class);
    target.orderStatePending = Utils.findRequiredViewAsType(source, R.id.item_seller_order_status_pending, "field 'orderStatePending'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyerOrdersAdapter.OrderHolder target = this.target;
    // target is nulled before the fields, so any repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderDateMonth = null;
    target.orderDateDay = null;
    target.orderDateYear = null;
    target.orderProductImage = null;
    target.orderName = null;
    target.orderTotalCost = null;
    target.orderStateDelivered = null;
    target.orderStateOnProgress = null;
    target.orderStatePending = null;
  }
}
