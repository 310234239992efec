/*
 * Connects a best-selling product row holder to its name, price and image views, and later
 * detaches them. The constructor looks up each view by id inside the row's view. The lookup fails
 * if a view is missing or has the wrong type. unbind clears the holder's fields and may run only
 * once.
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

public class BestSellingProductsAdapter$ProductHolder_ViewBinding implements Unbinder {
  private BestSellingProductsAdapter.ProductHolder target;

  @UiThread
  public BestSellingProductsAdapter$ProductHolder_ViewBinding(BestSellingProductsAdapter.ProductHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the id is absent or the view is
    // not a TextView.
    target.name = Utils.findRequiredViewAsType(source, R.id.item_best_selling_product_name, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.item_best_selling_product_price, "field 'price'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.item_best_selling_product_img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BestSellingProductsAdapter.ProductHolder target = this.target;
    // A second call finds target already null and throws, so each binding is cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.price = null;
    target.img = null;
  }
}
