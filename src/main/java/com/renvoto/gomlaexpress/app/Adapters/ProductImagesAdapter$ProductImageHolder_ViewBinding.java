/*
 * Binds the single image view of a product-page image holder by id, and releases it on unbind. The
 * lookup is required, so a layout without that id fails at bind time. unbind clears the holder's
 * field and throws if the binding was already cleared.
 */
package com.renvoto.gomlaexpress.app.Adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvoto.gomlaexpress.app.R;

public class ProductImagesAdapter$ProductImageHolder_ViewBinding implements Unbinder {
  private ProductImagesAdapter.ProductImageHolder target;

  @UiThread
  public ProductImagesAdapter$ProductImageHolder_ViewBinding(
      ProductImagesAdapter.ProductImageHolder target, View source) {
    this.target = target;

    target.productImage = Utils.findRequiredViewAsType(source, R.id.item_product_page_img, "field 'productImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductImagesAdapter.ProductImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second call fail fast.
    this.target = null;

    target.productImage = null;
  }
}
