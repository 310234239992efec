/*
 * Binds BuyerOrdersFragment's list, empty text and progress views for ButterKnife. The constructor
 * looks up each id in the fragment's inflated view and assigns it straight into the fragment's
 * fields. unbind() nulls them again and accepts only one call.
 */
package com.renvoto.gomlaexpress.app.Fragments.Buyer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvoto.gomlaexpress.app.R;

/**
 * Single-use binding created against one inflated view; a new view needs a new binding.
 */
public class BuyerOrdersFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run.
   */
  private BuyerOrdersFragment target;

  @UiThread
  public BuyerOrdersFragment_ViewBinding(BuyerOrdersFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_orders_content_layout, "field 'contentLayout'", LinearLayout.class);
    target.ordersRecycler = Utils.findRequiredViewAsType(source, R.id.fragment_orders_orders_recycler, "field 'ordersRecycler'", RecyclerView.class);
    target.emptyRecyclerTxt = Utils.findRequiredViewAsType(source, R.id.fragment_orders_empty_recycler, "field 'emptyRecyclerTxt'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyerOrdersFragment target = this.target;
    // Stops a second unbind(); the target reference is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be released while the fragment object
    // itself lives on.
    target.contentLayout = null;
    target.ordersRecycler = null;
    target.emptyRecyclerTxt = null;
    target.progressBar = null;
    target.progressLayout = null;
  }
}
