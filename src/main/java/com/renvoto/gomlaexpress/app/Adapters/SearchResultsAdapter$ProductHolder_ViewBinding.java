/*
 * Connects a ProductHolder's eleven view fields to the views of one inflated product row, and
 * later releases them. The constructor looks up each view by id inside the given source view and
 * casts it to the field's type. unbind then sets every field back to null and drops the holder
 * reference. Because of that, each binding can be released only once.
 */
package com.renvoto.gomlaexpress.app.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daasuu.cat.CountAnimationTextView;
import com.renvoto.gomlaexpress.app.R;

public class SearchResultsAdapter$ProductHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It becomes null in unbind, and that null is how a second unbind call
   * is detected.
   */
  private SearchResultsAdapter.ProductHolder target;

  @UiThread
  public SearchResultsAdapter$ProductHolder_ViewBinding(SearchResultsAdapter.ProductHolder target,
      View source) {
    this.target = target;

    // Each lookup searches only the source row. The quoted field description goes into the error
    // that is reported when the id is missing or the view has a different type, so a layout change
    // surfaces here and not later as a null field.
    target.name = Utils.findRequiredViewAsType(source, R.id.item_product_name, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.item_product_price, "field 'price'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.item_product_img, "field 'img'", ImageView.class);
    target.addToCart = Utils.findRequiredViewAsType(source, R.id.item_product_add_to_cart, "field 'addToCart'", ImageView.class);
    target.cartCountLayout = Utils.findRequiredViewAsType(source, R.id.item_product_cart_count_layout, "field 'cartCountLayout'", LinearLayout.class);
    target.cartDecrease = Utils.findRequiredViewAsType(source, R.id.item_product_cart_decrease, "field 'cartDecrease'", ImageView.class);
    target.cartCount = Utils.findRequiredViewAsType(source, R.id.item_product_cart_count, "field 'cartCount'", CountAnimationTextView.class);
    target.cartIncrease = Utils.findRequiredViewAsType(source, R.id.item_product_cart_increase, "field 'cartIncrease'", ImageView.class);
    target.minAmount = Utils.findRequiredViewAsType(source, R.id.item_product_min_amount, "field 'minAmount'", TextView.class);
    target.isFav = Utils.findRequiredViewAsType(source, R.id.item_product_is_fav, "field 'isFav'", ImageView.class);
    target.addToFav = Utils.findRequiredViewAsType(source, R.id.item_product_add_to_fav, "field 'addToFav'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultsAdapter.ProductHolder target = this.target;
    // A second unbind on the same binding fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding no longer points at the holder
    // whatever happens next.
    this.target = null;

    target.name = null;
    target.price = null;
    target.img = null;
    target.addToCart = null;
    target.cartCountLayout = null;
    target.cartDecrease = null;
    target.cartCount = null;
    target.cartIncrease = null;
    target.minAmount = null;
    target.isFav = null;
    target.addToFav = null;
  }
}
