/*
 * Binds the seller order screen's activity to its layout: each view the activity uses is looked up
 * under a root view and stored in the activity's fields. Clicks on the three order-state radio
 * buttons are wired to the activity's setPendingState, setOnProgressState and setDeliveredState
 * methods. The constructor must run after the activity's content view is set, because
 * ButterKnife's required lookups throw when an id is absent or the view has another type. unbind
 * undoes both steps, nulling the fields and detaching the three listeners, and may be called only
 * once per binding.
 */
package com.renvoto.gomlaexpress.app.Activities.Seller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvoto.gomlaexpress.app.R;

public class SellerOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that is how a second unbind
   * is detected.
   */
  private SellerOrderActivity target;

  /**
   * The three radio buttons are kept here as plain views so unbind can remove the click listeners
   * this class attached to them.
   */
  private View pendingRadioButtonView;

  private View onProgressRadioButtonView;

  private View deliveredRadioButtonView;

  @UiThread
  public SellerOrderActivity_ViewBinding(SellerOrderActivity target) {
    // Uses the window's decor view as the search root, so the lookups cover the whole window,
    // including the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellerOrderActivity_ViewBinding(final SellerOrderActivity target, View source) {
    this.target = target;

    // Reused for each radio button, which is needed twice: once as a typed field and once as the
    // holder of a click listener.
    View view;
    // Each call throws an exception naming the quoted field if the id is missing or the view is of
    // a different class, so a layout that drops or retypes a view fails here at bind time rather
    // than later with a null field.
    target.productImage = Utils.findRequiredViewAsType(source, R.id.seller_order_activity_product_image, "field 'productImage'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.seller_order_activity_product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.seller_order_activity_product_price, "field 'productPrice'", TextView.class);
    target.productAmount = Utils.findRequiredViewAsType(source, R.id.seller_order_activity_product_amount, "field 'productAmount'", TextView.class);
    target.orderTotalCost = Utils.findRequiredViewAsType(source, R.id.seller_order_activity_total_price, "field 'orderTotalCost'", TextView.class);
    target.orderDate = Utils.findRequiredViewAsType(source, R.id.seller_order_activity_order_date, "field 'orderDate'", TextView.class);
    target.orderStatePending = Utils.findRequiredViewAsType(source, R.id.seller_order_activity_order_state_pending, "field 'orderStatePending'", TextView.class);
    target.orderStateOnProgress = Utils.findRequiredViewAsType(source, R.id.seller_order_activity_order_state_on_progress, "field 'orderStateOnProgress'", TextView.class);
    target.orderStateDelivered = Utils.findRequiredViewAsType(source, R.id.seller_order_activity_order_state_delivered, "field 'orderStateDelivered'", TextView.class);
    // The buyer fields take the views whose ids say seller; the id-to-field pairing is what the
    // activity sees, so renaming either side must keep them matched.
    target.buyerImage = Utils.findRequiredViewAsType(source, R.id.seller_order_activity_seller_image, "field 'buyerImage'", ImageView.class);
    target.buyerName = Utils.findRequiredViewAsType(source, R.id.seller_order_activity_seller_name, "field 'buyerName'", TextView.class);
    target.buyerLocation = Utils.findRequiredViewAsType(source, R.id.seller_order_activity_seller_location, "field 'buyerLocation'", TextView.class);
    target.orderStatePendingLayout = Utils.findRequiredViewAsType(source, R.id.seller_order_activity_change_order_state_pending, "field 'orderStatePendingLayout'", LinearLayout.class);
    // Looked up as a plain View first so the same object can get the listener and be stored;
    // castView then checks that it really is a RadioButton.
    view = Utils.findRequiredView(source, R.id.seller_order_activity_change_order_state_pending_radio_button, "field 'orderStatePendingRadioButton' and method 'setPendingState'");
    target.orderStatePendingRadioButton = Utils.castView(view, R.id.seller_order_activity_change_order_state_pending_radio_button, "field 'orderStatePendingRadioButton'", RadioButton.class);
    pendingRadioButtonView = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick succession, so
    // a double tap calls setPendingState once. The other two buttons work the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPendingState();
      }
    });
    target.orderStateOnProgressLayout = Utils.findRequiredViewAsType(source, R.id.seller_order_activity_change_order_state_on_progress, "field 'orderStateOnProgressLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.seller_order_activity_change_order_state_on_progress_radio_button, "field 'orderStateOnProgressRadioButton' and method 'setOnProgressState'");
    target.orderStateOnProgressRadioButton = Utils.castView(view, R.id.seller_order_activity_change_order_state_on_progress_radio_button, "field 'orderStateOnProgressRadioButton'", RadioButton.class);
    onProgressRadioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnProgressState();
      }
    });
    target.orderStateDeliveredLayout = Utils.findRequiredViewAsType(source, R.id.seller_order_activity_change_order_state_delivered, "field 'orderStateDeliveredLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.seller_order_activity_change_order_state_delivered_radio_button, "field 'orderStateDeliveredRadioButton' and method 'setDeliveredState'");
    target.orderStateDeliveredRadioButton = Utils.castView(view, R.id.seller_order_activity_change_order_state_delivered_radio_button, "field 'orderStateDeliveredRadioButton'", RadioButton.class);
    deliveredRadioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDeliveredState();
      }
    });
    // Binds the shared progress_bar and progress_layout ids, which the other two activities also
    // use for their loading overlay.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerOrderActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImage = null;
    target.productName = null;
    target.productPrice = null;
    target.productAmount = null;
    target.orderTotalCost = null;
    target.orderDate = null;
    target.orderStatePending = null;
    target.orderStateOnProgress = null;
    target.orderStateDelivered = null;
    target.buyerImage = null;
    target.buyerName = null;
    target.buyerLocation = null;
    target.orderStatePendingLayout = null;
    target.orderStatePendingRadioButton = null;
    target.orderStateOnProgressLayout = null;
    target.orderStateOnProgressRadioButton = null;
    target.orderStateDeliveredLayout = null;
    target.orderStateDeliveredRadioButton = null;
    target.progressBar = null;
    target.progressLayout = null;

    // Each listener is an anonymous class that captures the activity, so leaving it attached would
    // keep the activity reachable through the view after unbinding.
    pendingRadioButtonView.setOnClickListener(null);
    pendingRadioButtonView = null;
    onProgressRadioButtonView.setOnClickListener(null);
    onProgressRadioButtonView = null;
    deliveredRadioButtonView.setOnClickListener(null);
    deliveredRadioButtonView = null;
  }
}
