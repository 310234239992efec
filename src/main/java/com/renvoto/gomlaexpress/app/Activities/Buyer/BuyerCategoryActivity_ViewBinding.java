/*
 * Finds the four views used by BuyerCategoryActivity by id, assigns them to its fields, and clears
 * those fields again when unbind is called.
 */
package com.renvoto.gomlaexpress.app.Activities.Buyer;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvoto.gomlaexpress.app.R;

public class BuyerCategoryActivity_ViewBinding implements Unbinder {
  private BuyerCategoryActivity target;

  @UiThread
  public BuyerCategoryActivity_ViewBinding(BuyerCategoryActivity target) {
    // The activity's decor view serves as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyerCategoryActivity_ViewBinding(BuyerCategoryActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not a RecyclerView, naming the
    // field in the message.
    target.productsRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_buyer_category_products_recycler, "field 'productsRecyclerView'", RecyclerView.class);
    target.emptyRecyclerTxt = Utils.findRequiredViewAsType(source, R.id.activity_buyer_category_empty_recycler, "field 'emptyRecyclerTxt'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyerCategoryActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first makes any later unbind fail the null check.
    this.target = null;

    target.productsRecyclerView = null;
    target.emptyRecyclerTxt = null;
    target.progressBar = null;
    target.progressLayout = null;
  }
}
