/*
 * Connects a StoreFragment's view fields to the views in its inflated layout, and sends clicks on
 * the categories header to the fragment's goToCategories method. The constructor finds each view
 * by id and casts it to the field's type. ButterKnife's Utils throws when a required id is missing
 * or the view has a different type. unbind later clears the same fields and removes the header's
 * click listener, so it must come after the constructor and may run only once per binding.
 */
package com.renvoto.gomlaexpress.app.Fragments.Buyer;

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

import com.google.android.flexbox.FlexboxLayout;
import com.renvoto.gomlaexpress.app.R;

import ss.com.bannerslider.Slider;

public class StoreFragment_ViewBinding implements Unbinder {
  private StoreFragment target;

  /**
   * Held apart from the fragment's categoriesHeader field so that unbind can still remove the
   * listener after it has set that field to null.
   */
  private View categoriesHeaderView;

  @UiThread
  public StoreFragment_ViewBinding(final StoreFragment target, View source) {
    this.target = target;

    View view;
    target.bannerSlider = Utils.findRequiredViewAsType(source, R.id.store_fragment_banners_slider, "field 'bannerSlider'", Slider.class);
    target.categoriesRecycler = Utils.findRequiredViewAsType(source, R.id.store_fragment_categories_recycler, "field 'categoriesRecycler'", RecyclerView.class);
    // The header is fetched untyped first because one view serves both the field and the click
    // listener. The description string names both in the error thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.store_fragment_categories_header, "field 'categoriesHeader' and method 'goToCategories'");
    target.categoriesHeader = Utils.castView(view, R.id.store_fragment_categories_header, "field 'categoriesHeader'", FlexboxLayout.class);
    categoriesHeaderView = view;
    // DebouncingOnClickListener makes ButterKnife ignore further clicks that arrive right after
    // one is handled, so a quick double tap calls goToCategories once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToCategories();
      }
    });
    target.productsRecyclerView = Utils.findRequiredViewAsType(source, R.id.store_fragment_products_recycler, "field 'productsRecyclerView'", RecyclerView.class);
    target.emptyRecyclerTxt = Utils.findRequiredViewAsType(source, R.id.store_fragment_empty_recycler, "field 'emptyRecyclerTxt'", TextView.class);
    target.topSellersRecyclerView = Utils.findRequiredViewAsType(source, R.id.store_fragment_sellers_recycler, "field 'topSellersRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreFragment target = this.target;
    // A second call finds target already null and throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerSlider = null;
    target.categoriesRecycler = null;
    target.categoriesHeader = null;
    target.productsRecyclerView = null;
    target.emptyRecyclerTxt = null;
    target.topSellersRecyclerView = null;
    target.progressBar = null;
    target.progressLayout = null;

    // Without this the header would keep a listener that calls goToCategories on a fragment whose
    // bound fields are now null.
    categoriesHeaderView.setOnClickListener(null);
    categoriesHeaderView = null;
  }
}
