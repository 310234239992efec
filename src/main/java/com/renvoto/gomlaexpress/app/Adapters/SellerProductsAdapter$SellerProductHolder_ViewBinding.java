/*
 * Wires the seven views of one seller product row into a SellerProductsAdapter.SellerProductHolder
 * and later clears them. The constructor looks each view up by id under the given root and stores
 * it in the holder's matching field. unbind then drops the target and nulls those fields, so it
 * may run once per binding.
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

public class SellerProductsAdapter$SellerProductHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; null after unbind, which is how a second unbind is detected.
   */
  private SellerProductsAdapter.SellerProductHolder target;

  @UiThread
  public SellerProductsAdapter$SellerProductHolder_ViewBinding(
      SellerProductsAdapter.SellerProductHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view has another type, so a layout missing any of these ids breaks at bind time.
    target.name = Utils.findRequiredViewAsType(source, R.id.item_product_name, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.item_product_price, "field 'price'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.item_product_img, "field 'img'", ImageView.class);
    target.minAmount = Utils.findRequiredViewAsType(source, R.id.item_product_min_amount, "field 'minAmount'", TextView.class);
    target.addToCart = Utils.findRequiredViewAsType(source, R.id.item_product_add_to_cart, "field 'addToCart'", ImageView.class);
    target.isFav = Utils.findRequiredViewAsType(source, R.id.item_product_is_fav, "field 'isFav'", ImageView.class);
    target.addToFav = Utils.findRequiredViewAsType(source, R.id.item_product_add_to_fav, "field 'addToFav'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerProductsAdapter.SellerProductHolder target = this.target;
    // A second call throws rather than silently nulling fields of a holder that may have been
    // bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.price = null;
    target.img = null;
    target.minAmount = null;
    target.addToCart = null;
    target.isFav = null;
    target.addToFav = null;
  }
}
