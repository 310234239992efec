/*
 * Binds a new-product photo holder's picture and remove button by id, and clears them on unbind.
 * Both lookups are required, so a layout missing either id fails at bind time with an exception
 * naming the field. unbind throws if it is called twice.
 */
package com.renvoto.gomlaexpress.app.Adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvoto.gomlaexpress.app.R;

public class NewProductImagesAdapter$NewProductHolder_ViewBinding implements Unbinder {
  private NewProductImagesAdapter.NewProductHolder target;

  @UiThread
  public NewProductImagesAdapter$NewProductHolder_ViewBinding(
      NewProductImagesAdapter.NewProductHolder target, View source) {
    this.target = target;

    target.productImage = Utils.findRequiredViewAsType(source, R.id.item_add_new_product_img, "field 'productImage'", ImageView.class);
    target.removeImage = Utils.findRequiredViewAsType(source, R.id.item_add_new_product_remove, "field 'removeImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewProductImagesAdapter.NewProductHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks the binding as used, so a repeat call is caught by the check
    // above.
    this.target = null;

    target.productImage = null;
    target.removeImage = null;
  }
}
