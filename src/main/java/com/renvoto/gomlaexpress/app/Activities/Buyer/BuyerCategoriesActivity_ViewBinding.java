/*
 * Looks up the four views that BuyerCategoriesActivity uses by their ids, assigns them to its
 * fields, and sets them back to null on unbind.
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

public class BuyerCategoriesActivity_ViewBinding implements Unbinder {
  private BuyerCategoriesActivity target;

  @UiThread
  public BuyerCategoriesActivity_ViewBinding(BuyerCategoriesActivity target) {
    // Uses the window's decor view as the root from which the ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyerCategoriesActivity_ViewBinding(BuyerCategoriesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.categoriesRecycler = Utils.findRequiredViewAsType(source, R.id.activity_buyer_categories_products_recycler, "field 'categoriesRecycler'", RecyclerView.class);
    target.emptyRecyclerTxt = Utils.findRequiredViewAsType(source, R.id.activity_buyer_categories_empty_recycler, "field 'emptyRecyclerTxt'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyerCategoriesActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is dropped first, so later unbind calls hit the check above.
    this.target = null;

    target.categoriesRecycler = null;
    target.emptyRecyclerTxt = null;
    target.progressBar = null;
    target.progressLayout = null;
  }
}
