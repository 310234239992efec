/*
 * Binds the image and name views of a category row holder by id, and releases them again. The
 * constructor looks up each view in the given source and assigns it to the holder's fields. unbind
 * clears those fields and may only be called once.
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

public class CategoriesAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private CategoriesAdapter.CategoryHolder target;

  @UiThread
  public CategoriesAdapter$CategoryHolder_ViewBinding(CategoriesAdapter.CategoryHolder target,
      View source) {
    this.target = target;

    target.categoryImg = Utils.findRequiredViewAsType(source, R.id.item_category_img, "field 'categoryImg'", ImageView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.item_category_name, "field 'categoryName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoriesAdapter.CategoryHolder target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryImg = null;
    target.categoryName = null;
  }
}
