/*
 * Connects an OrderHolder's nine view fields to the views of one inflated order row, and later
 * releases them. The constructor finds each view by id inside the source view and casts it to the
 * field's type. unbind nulls every field and drops the holder, which allows it to run only once
 * per binding.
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

public class SellerOrdersAdapter$OrderHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set to null in unbind, and a null here marks the bindings as
   * already cleared.
   */
  private SellerOrdersAdapter.OrderHolder target;

  @UiThread
  public SellerOrdersAdapter$OrderHolder_ViewBinding(SellerOrdersAdapter.OrderHolder target,
      View source) {
    this.target = target;

    // Each lookup searches only this row. The quoted field description goes into the error
    // reported when the id is missing or the view has a different type.
    target.orderDateMonth = Utils.findRequiredViewAsType(source, R.id.item_seller_order_date_month, "field 'orderDateMonth'", TextView.class);
    target.orderDateDay = Utils.findRequiredViewAsType(source, R.id.item_seller_order_date_day, "field 'orderDateDay'", TextView.class);
    target.orderDateYear = Utils.findRequiredViewAsType(source, R.id.item_seller_order_date_year, "field 'orderDateYear'", TextView.class);
    target.orderProductImage = Utils.findRequiredViewAsType(source, R.id.item_seller_order_product_image, "field 'orderProductImage'", ImageView.class);
    target.orderName = Utils.findRequiredViewAsType(source, R.id.item_seller_order_name, "field 'orderName'", TextView.class);
    target.orderTotalCost = Utils.findRequiredViewAsType(source, R.id.item_seller_order_total_cost, "field 'orderTotalCost'", TextView.class);
    target.orderStateDelivered = Utils.findRequiredViewAsType(source, R.id.item_seller_order_status_delivered, "field 'orderStateDelivered'", TextView.class);
    target.orderStateOnProgress = Utils.findRequiredViewAsType(source, R.id.item_seller_order_status_on_progress, "field 'orderStateOnProgress'", TextView.class);
    target.orderStatePending = Utils.findRequiredViewAsType(source, R.id.item_seller_order_status_pending, "field 'orderStatePending'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerOrdersAdapter.OrderHolder target = this.target;
    // Calling unbind twice throws instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped first, and then each view field is nulled.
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
