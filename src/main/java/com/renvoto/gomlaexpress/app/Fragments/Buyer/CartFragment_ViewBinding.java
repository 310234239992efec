/*
 * Binds CartFragment's @BindView fields and click handler for ButterKnife. The constructor looks
 * up each view by id in the inflated layout, assigns it to the fragment, and routes
 * checkout-button clicks to checkOut. unbind nulls those fields and removes the listener.
 */
package com.renvoto.gomlaexpress.app.Fragments.Buyer;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvoto.gomlaexpress.app.R;

public class CartFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  private CartFragment target;

  private View checkoutButtonView;

  @UiThread
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // the error.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_cart_content_layout, "field 'contentLayout'", LinearLayout.class);
    target.cartProductsRecycler = Utils.findRequiredViewAsType(source, R.id.fragment_cart_products_recycler, "field 'cartProductsRecycler'", RecyclerView.class);
    target.productPriceTextView = Utils.findRequiredViewAsType(source, R.id.fragment_cart_products_price, "field 'productPriceTextView'", TextView.class);
    target.deliveryPriceTextView = Utils.findRequiredViewAsType(source, R.id.fragment_cart_delivery_price, "field 'deliveryPriceTextView'", TextView.class);
    target.totalCostTextView = Utils.findRequiredViewAsType(source, R.id.fragment_cart_delivery_total_cost, "field 'totalCostTextView'", TextView.class);
    // Looked up once and used both for the field and for the click handler.
    view = Utils.findRequiredView(source, R.id.fragment_cart_checkout_button, "field 'checkoutButton' and method 'checkOut'");
    target.checkoutButton = Utils.castView(view, R.id.fragment_cart_checkout_button, "field 'checkoutButton'", Button.class);
    // Kept so unbind can remove the listener after the fragment's fields are cleared.
    checkoutButtonView = view;
    // The debouncing listener ignores repeat taps that arrive before it re-enables itself, so a
    // quick double tap calls checkOut once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkOut();
      }
    });
    target.emptyRecyclerTxt = Utils.findRequiredViewAsType(source, R.id.fragment_cart_empty_recycler, "field 'emptyRecyclerTxt'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartFragment target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.cartProductsRecycler = null;
    target.productPriceTextView = null;
    target.deliveryPriceTextView = null;
    target.totalCostTextView = null;
    target.checkoutButton = null;
    target.emptyRecyclerTxt = null;
    target.progressBar = null;
    target.progressLayout = null;

    // The anonymous listener captures target, so removing it stops the button from keeping the
    // fragment reachable.
    checkoutButtonView.setOnClickListener(null);
    checkoutButtonView = null;
  }
}
