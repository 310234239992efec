/*
 * Binds the product screen's activity to its layout by finding each view it needs under a root
 * view and assigning it to the matching field. No listeners are attached, so unbind only has to
 * null the fields. ButterKnife's required lookups throw an exception naming the field when an id
 * is missing or the view has another class. That makes the layout and the field types a contract
 * that must be changed together.
 */
package com.renvoto.gomlaexpress.app.Activities.Seller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvoto.gomlaexpress.app.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class SellerProductActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the binding as already released.
   */
  private SellerProductActivity target;

  @UiThread
  public SellerProductActivity_ViewBinding(SellerProductActivity target) {
    // Searches from the window's decor view, which contains the content view set by the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellerProductActivity_ViewBinding(SellerProductActivity target, View source) {
    this.target = target;

    // The quoted text is used only in the exception message when the lookup fails.
    target.productImagesRecycler = Utils.findRequiredViewAsType(source, R.id.activity_seller_product_images_recycler, "field 'productImagesRecycler'", RecyclerView.class);
    target.productImagesRecyclerIndicator = Utils.findRequiredViewAsType(source, R.id.activity_seller_product_images_recycler_indicator, "field 'productImagesRecyclerIndicator'", ScrollingPagerIndicator.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.activity_seller_product_name, "field 'productName'", TextView.class);
    target.productDescription = Utils.findRequiredViewAsType(source, R.id.activity_seller_product_description, "field 'productDescription'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.activity_seller_product_price, "field 'productPrice'", TextView.class);
    target.sellerImage = Utils.findRequiredViewAsType(source, R.id.activity_seller_product_seller_image, "field 'sellerImage'", ImageView.class);
    target.sellerName = Utils.findRequiredViewAsType(source, R.id.activity_seller_product_seller_name, "field 'sellerName'", TextView.class);
    target.sellerDescription = Utils.findRequiredViewAsType(source, R.id.activity_seller_product_seller_description, "field 'sellerDescription'", TextView.class);
    target.moreSellerProductsRecycler = Utils.findRequiredViewAsType(source, R.id.activity_seller_product_more_products, "field 'moreSellerProductsRecycler'", RecyclerView.class);
    // The empty-list text uses an id named for a fragment, so this activity's layout must contain
    // that id as well or binding fails.
    target.emptyRecyclerTxt = Utils.findRequiredViewAsType(source, R.id.fragment_seller_products_empty_recycler, "field 'emptyRecyclerTxt'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerProductActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImagesRecycler = null;
    target.productImagesRecyclerIndicator = null;
    target.productName = null;
    target.productDescription = null;
    target.productPrice = null;
    target.sellerImage = null;
    target.sellerName = null;
    target.sellerDescription = null;
    target.moreSellerProductsRecycler = null;
    target.emptyRecyclerTxt = null;
    target.progressBar = null;
    target.progressLayout = null;
  }
}
