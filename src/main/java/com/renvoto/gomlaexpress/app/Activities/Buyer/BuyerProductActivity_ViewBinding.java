/*
 * Connects a BuyerProductActivity to its layout under the ButterKnife Unbinder contract. The
 * constructor looks up every required view by resource id, stores it in the activity's fields and
 * attaches click listeners, and unbind() reverses all of that. Clicks go to the activity's
 * addToCart, decreaseCartItem, increaseCartItem and goToSellerProfile methods, and three separate
 * seller views all lead to goToSellerProfile. The binding keeps its own references to the six
 * clickable views so their listeners can be removed later. Binding needs the activity's content
 * view to be in place, and unbind works once; a second call throws.
 */
package com.renvoto.gomlaexpress.app.Activities.Buyer;

import android.view.View;
import android.widget.ImageView;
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

import com.daasuu.cat.CountAnimationTextView;
import com.renvoto.gomlaexpress.app.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class BuyerProductActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private BuyerProductActivity target;

  /**
   * These six clickable views are kept only so unbind can detach their listeners after it has
   * already cleared the matching activity fields.
   */
  private View addToCartView;
  private View cartDecreaseView;
  private View cartIncreaseView;
  private View sellerImageView;
  private View sellerNameView;
  private View sellerDescriptionView;

  @UiThread
  public BuyerProductActivity_ViewBinding(BuyerProductActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required-view lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyerProductActivity_ViewBinding(final BuyerProductActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field from its description string, if the id is
    // missing or the view has another type, so a layout change fails here at bind time rather than
    // later as a null.
    target.productImagesRecycler = Utils.findRequiredViewAsType(source, R.id.activity_buyer_product_images_recycler, "field 'productImagesRecycler'", RecyclerView.class);
    target.productImagesRecyclerIndicator = Utils.findRequiredViewAsType(source, R.id.activity_buyer_product_images_recycler_indicator, "field 'productImagesRecyclerIndicator'", ScrollingPagerIndicator.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.activity_buyer_product_name, "field 'productName'", TextView.class);
    target.productDescription = Utils.findRequiredViewAsType(source, R.id.activity_buyer_product_description, "field 'productDescription'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.activity_buyer_product_price, "field 'productPrice'", TextView.class);
    // Clickable views are fetched once untyped, cast into the field, kept in a binding field and
    // given a listener; the description names both field and method so an error points to each.
    view = Utils.findRequiredView(source, R.id.activity_buyer_product_add_to_cart, "field 'addToCart' and method 'addToCart'");
    target.addToCart = Utils.castView(view, R.id.activity_buyer_product_add_to_cart, "field 'addToCart'", TextView.class);
    addToCartView = view;
    // The debouncing listener drops repeated taps that arrive before the first one has been
    // handled, so a quick double tap does not call addToCart twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToCart();
      }
    });
    target.cartCountLayout = Utils.findRequiredViewAsType(source, R.id.item_product_cart_count_layout, "field 'cartCountLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_buyer_product_cart_decrease, "field 'cartDecrease' and method 'decreaseCartItem'");
    target.cartDecrease = Utils.castView(view, R.id.activity_buyer_product_cart_decrease, "field 'cartDecrease'", ImageView.class);
    cartDecreaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.decreaseCartItem();
      }
    });
    target.cartCount = Utils.findRequiredViewAsType(source, R.id.activity_buyer_product_cart_count, "field 'cartCount'", CountAnimationTextView.class);
    view = Utils.findRequiredView(source, R.id.activity_buyer_product_cart_increase, "field 'cartIncrease' and method 'increaseCartItem'");
    target.cartIncrease = Utils.castView(view, R.id.activity_buyer_product_cart_increase, "field 'cartIncrease'", ImageView.class);
    cartIncreaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.increaseCartItem();
      }
    });
    target.productMinAmount = Utils.findRequiredViewAsType(source, R.id.activity_buyer_product_min_amount, "field 'productMinAmount'", TextView.class);
    // Image, name and description of the seller all open the same profile; each needs its own
    // listener and its own stored view so unbind can clear all three.
    view = Utils.findRequiredView(source, R.id.activity_buyer_product_seller_image, "field 'sellerImage' and method 'goToSellerProfile'");
    target.sellerImage = Utils.castView(view, R.id.activity_buyer_product_seller_image, "field 'sellerImage'", ImageView.class);
    sellerImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSellerProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_buyer_product_seller_name, "field 'sellerName' and method 'goToSellerProfile'");
    target.sellerName = Utils.castView(view, R.id.activity_buyer_product_seller_name, "field 'sellerName'", TextView.class);
    sellerNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSellerProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_buyer_product_seller_description, "field 'sellerDescription' and method 'goToSellerProfile'");
    target.sellerDescription = Utils.castView(view, R.id.activity_buyer_product_seller_description, "field 'sellerDescription'", TextView.class);
    sellerDescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSellerProfile();
      }
    });
    target.moreFromSellerLayout = Utils.findRequiredViewAsType(source, R.id.activity_buyer_product_more_from_seller, "field 'moreFromSellerLayout'", LinearLayout.class);
    target.moreSellerProductsRecycler = Utils.findRequiredViewAsType(source, R.id.activity_buyer_product_more_products, "field 'moreSellerProductsRecycler'", RecyclerView.class);
    target.emptyRecyclerTxt = Utils.findRequiredViewAsType(source, R.id.activity_buyer_product_empty_recycler, "field 'emptyRecyclerTxt'", TextView.class);
    // The progress views use generic ids rather than screen-prefixed ones, but they are still
    // required, so this layout must include them.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyerProductActivity target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view references are dropped from the activity so it no longer holds the views once
    // bindings are cleared.
    target.productImagesRecycler = null;
    target.productImagesRecyclerIndicator = null;
    target.productName = null;
    target.productDescription = null;
    target.productPrice = null;
    target.addToCart = null;
    target.cartCountLayout = null;
    target.cartDecrease = null;
    target.cartCount = null;
    target.cartIncrease = null;
    target.productMinAmount = null;
    target.sellerImage = null;
    target.sellerName = null;
    target.sellerDescription = null;
    target.moreFromSellerLayout = null;
    target.moreSellerProductsRecycler = null;
    target.emptyRecyclerTxt = null;
    target.progressBar = null;
    target.progressLayout = null;

    // Each anonymous listener captures the target activity, so the listeners are removed from the
    // views before the references are dropped.
    addToCartView.setOnClickListener(null);
    addToCartView = null;
    cartDecreaseView.setOnClickListener(null);
    cartDecreaseView = null;
    cartIncreaseView.setOnClickListener(null);
    cartIncreaseView = null;
    sellerImageView.setOnClickListener(null);
    sellerImageView = null;
    sellerNameView.setOnClickListener(null);
    sellerNameView = null;
    sellerDescriptionView.setOnClickListener(null);
    sellerDescriptionView = null;
  }
}
