/*
 * Wires the name, description and image views of one top seller row into a
 * TopSellersAdapter.SellerHolder and clears them on unbind. Each view is looked up by id under the
 * root. unbind nulls the target and the fields, and a second call throws.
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

public class TopSellersAdapter$SellerHolder_ViewBinding implements Unbinder {
  private TopSellersAdapter.SellerHolder target;

  @UiThread
  public TopSellersAdapter$SellerHolder_ViewBinding(TopSellersAdapter.SellerHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes findRequiredViewAsType throw with this field
    // named.
    target.name = Utils.findRequiredViewAsType(source, R.id.item_top_seller_name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.item_top_seller_description, "field 'description'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.item_top_seller_image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopSellersAdapter.SellerHolder target = this.target;
    // Guards against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.description = null;
    target.image = null;
  }
}
