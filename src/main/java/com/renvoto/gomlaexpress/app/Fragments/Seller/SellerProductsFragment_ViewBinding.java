/*
 * Connects a SellerProductsFragment's view fields to views in its inflated layout, and sends
 * clicks on the add-product button to the fragment's goToNewProduct method. The constructor finds
 * each view by id. ButterKnife's Utils throws if a view is missing or has another type. unbind
 * sets the fields to null and removes the button's click listener. A binding can be unbound only
 * once.
 */
package com.renvoto.gomlaexpress.app.Fragments.Seller;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renvoto.gomlaexpress.app.R;

public class SellerProductsFragment_ViewBinding implements Unbinder {
  private SellerProductsFragment target;

  /**
   * Held apart from the fragment's addFab field so that unbind can still remove the listener after
   * it has set that field to null.
   */
  private View addFabView;

  @UiThread
  public SellerProductsFragment_ViewBinding(final SellerProductsFragment target, View source) {
    this.target = target;

    View view;
    target.productsRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_seller_products_recycler, "field 'productsRecyclerView'", RecyclerView.class);
    // Fetched untyped first because this one view becomes both the addFab field and the click
    // target. The description string names both in the error thrown if the id is absent.
    view = Utils.findRequiredView(source, R.id.fragment_seller_products_add_product, "field 'addFab' and method 'goToNewProduct'");
    target.addFab = Utils.castView(view, R.id.fragment_seller_products_add_product, "field 'addFab'", FloatingActionButton.class);
    addFabView = view;
    // The debouncing listener ignores clicks that arrive right after one is handled, so a double
    // tap starts AddProductActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToNewProduct();
      }
    });
    target.emptyRecyclerTxt = Utils.findRequiredViewAsType(source, R.id.fragment_seller_products_empty_recycler, "field 'emptyRecyclerTxt'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerProductsFragment target = this.target;
    // A second call finds target already null and throws rather than clearing the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productsRecyclerView = null;
    target.addFab = null;
    target.emptyRecyclerTxt = null;
    target.progressBar = null;
    target.progressLayout = null;

    // Removing the listener keeps a later click from calling goToNewProduct on a fragment whose
    // bindings are cleared.
    addFabView.setOnClickListener(null);
    addFabView = null;
  }
}
