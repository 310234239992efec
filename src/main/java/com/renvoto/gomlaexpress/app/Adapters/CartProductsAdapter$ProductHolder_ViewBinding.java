/*
 * Connects a cart row holder to its nine views and later detaches them. The views are the name,
 * price, total, image, minimum amount, remove, decrease, count and increase controls. Each view is
 * found by id inside the row's view, and a missing or mistyped view makes the constructor fail.
 * unbind nulls every field and throws if called again.
 */
package com.renvoto.gomlaexpress.app.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvoto.gomlaexpress.app.R;

public class CartProductsAdapter$ProductHolder_ViewBinding implements Unbinder {
  private CartProductsAdapter.ProductHolder target;

  @UiThread
  public CartProductsAdapter$ProductHolder_ViewBinding(CartProductsAdapter.ProductHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.item_cart_product_name, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.item_cart_product_price, "field 'price'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.item_cart_product_total_price, "field 'totalPrice'", TextView.class);
    // The image and the three controls that follow are bound as ImageView, so the layout must use
    // ImageView or a subclass for these ids.
    target.img = Utils.findRequiredViewAsType(source, R.id.item_cart_product_image, "field 'img'", ImageView.class);
    target.minAmount = Utils.findRequiredViewAsType(source, R.id.item_cart_product_min_amount, "field 'minAmount'", TextView.class);
    target.removeFromCart = Utils.findRequiredViewAsType(source, R.id.item_cart_product_remove_from_cart, "field 'removeFromCart'", ImageView.class);
    target.cartDecrease = Utils.findRequiredViewAsType(source, R.id.item_cart_product_cart_decrease, "field 'cartDecrease'", ImageView.class);
    // cartCount is a TextView because the adapter reads its text back as the working count.
    target.cartCount = Utils.findRequiredViewAsType(source, R.id.item_cart_product_cart_count, "field 'cartCount'", TextView.class);
    target.cartIncrease = Utils.findRequiredViewAsType(source, R.id.item_cart_product_cart_increase, "field 'cartIncrease'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartProductsAdapter.ProductHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.price = null;
    target.totalPrice = null;
    target.img = null;
    target.minAmount = null;
    target.removeFromCart = null;
    target.cartDecrease = null;
    target.cartCount = null;
    target.cartIncrease = null;
  }
}
