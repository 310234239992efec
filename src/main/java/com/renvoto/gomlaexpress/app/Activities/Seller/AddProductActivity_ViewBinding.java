/*
 * Connects AddProductActivity's fields to the views of its layout and wires six of those views to
 * activity methods, then undoes both. The constructor searches a root view for each id, checks the
 * view's type and stores it in the matching activity field. For the category and unit fields, the
 * two image placeholders and the add and delete buttons, it also adds a click listener that calls
 * showCategoriesDialog, showUnitsDialog, getAlbumPhotos, getMoreAlbumPhotos, startUpload or
 * deleteProduct. Those six views are kept here so unbind can detach their listeners, and unbind
 * may run only once; a second call throws.
 */
package com.renvoto.gomlaexpress.app.Activities.Seller;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.florent37.shapeofview.shapes.RoundRectView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renvoto.gomlaexpress.app.R;

public class AddProductActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private AddProductActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the five view fields below serve
   * the same purpose for their own views.
   */
  private View categoryEditTextView;

  private View unitEditTextView;

  private View addImagesPlaceholderView;

  private View addMoreImagesPlaceholderView;

  private View addProductButtonView;

  private View deleteProductButtonView;

  @UiThread
  public AddProductActivity_ViewBinding(AddProductActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddProductActivity_ViewBinding(final AddProductActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw, with the quoted description
    // naming the field in the message.
    target.nameInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_seller_add_product_name_input_layout, "field 'nameInputLayout'", TextInputLayout.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.activity_seller_add_product_name_edit_text, "field 'nameEditText'", TextInputEditText.class);
    target.descriptionInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_seller_add_product_description_input_layout, "field 'descriptionInputLayout'", TextInputLayout.class);
    target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.activity_seller_add_product_description_edit_text, "field 'descriptionEditText'", TextInputEditText.class);
    target.categoryInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_seller_add_product_category_input_layout, "field 'categoryInputLayout'", TextInputLayout.class);
    // Looked up as a plain View and cast separately, so the same instance is stored in the field,
    // kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.activity_seller_add_product_category_edit_text, "field 'categoryEditText' and method 'showCategoriesDialog'");
    target.categoryEditText = Utils.castView(view, R.id.activity_seller_add_product_category_edit_text, "field 'categoryEditText'", TextInputEditText.class);
    categoryEditTextView = view;
    // The debouncing listener drops a click that follows another before a re-enable step posted to
    // the main thread has run, so a quick double tap opens the categories dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCategoriesDialog();
      }
    });
    target.priceInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_seller_add_product_price_input_layout, "field 'priceInputLayout'", TextInputLayout.class);
    target.priceEditText = Utils.findRequiredViewAsType(source, R.id.activity_seller_add_product_price_edit_text, "field 'priceEditText'", TextInputEditText.class);
    target.minAmountInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_seller_add_product_min_amount_input_layout, "field 'minAmountInputLayout'", TextInputLayout.class);
    target.minAmountEditText = Utils.findRequiredViewAsType(source, R.id.activity_seller_add_product_min_amount_edit_text, "field 'minAmountEditText'", TextInputEditText.class);
    target.unitInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_seller_add_product_unit_input_layout, "field 'unitInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_seller_add_product_unit_edit_text, "field 'unitEditText' and method 'showUnitsDialog'");
    target.unitEditText = Utils.castView(view, R.id.activity_seller_add_product_unit_edit_text, "field 'unitEditText'", TextInputEditText.class);
    unitEditTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUnitsDialog();
      }
    });
    target.productImagesRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_seller_add_product_images_recycler, "field 'productImagesRecyclerView'", RecyclerView.class);
    // The first-images placeholder must be a RoundRectView in the layout; any other type makes the
    // cast throw.
    view = Utils.findRequiredView(source, R.id.activity_seller_add_product_add_images, "field 'addImagesPlaceholder' and method 'getAlbumPhotos'");
    target.addImagesPlaceholder = Utils.castView(view, R.id.activity_seller_add_product_add_images, "field 'addImagesPlaceholder'", RoundRectView.class);
    addImagesPlaceholderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAlbumPhotos();
      }
    });
    // The add-more placeholder is a plain TextView and calls getMoreAlbumPhotos rather than
    // getAlbumPhotos.
    view = Utils.findRequiredView(source, R.id.activity_seller_add_product_add_more_images, "field 'addMoreImagesPlaceholder' and method 'getMoreAlbumPhotos'");
    target.addMoreImagesPlaceholder = Utils.castView(view, R.id.activity_seller_add_product_add_more_images, "field 'addMoreImagesPlaceholder'", TextView.class);
    addMoreImagesPlaceholderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getMoreAlbumPhotos();
      }
    });
    // The add button goes straight to startUpload; nothing in this binder checks the inputs first.
    view = Utils.findRequiredView(source, R.id.activity_seller_add_product_button, "field 'addProductButton' and method 'startUpload'");
    target.addProductButton = Utils.castView(view, R.id.activity_seller_add_product_button, "field 'addProductButton'", Button.class);
    addProductButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startUpload();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_seller_delete_product_button, "field 'deleteProductButton' and method 'deleteProduct'");
    target.deleteProductButton = Utils.castView(view, R.id.activity_seller_delete_product_button, "field 'deleteProductButton'", Button.class);
    deleteProductButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteProduct();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target and clearing it before anything else makes a second unbind hit the exception
    // instead of clearing fields twice.
    AddProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field of the activity so it no longer holds views after unbind.
    target.nameInputLayout = null;
    target.nameEditText = null;
    target.descriptionInputLayout = null;
    target.descriptionEditText = null;
    target.categoryInputLayout = null;
    target.categoryEditText = null;
    target.priceInputLayout = null;
    target.priceEditText = null;
    target.minAmountInputLayout = null;
    target.minAmountEditText = null;
    target.unitInputLayout = null;
    target.unitEditText = null;
    target.productImagesRecyclerView = null;
    target.addImagesPlaceholder = null;
    target.addMoreImagesPlaceholder = null;
    target.addProductButton = null;
    target.deleteProductButton = null;

    // Each listener captures the activity, so removing it keeps the view from holding the activity
    // reachable after unbind.
    categoryEditTextView.setOnClickListener(null);
    categoryEditTextView = null;
    unitEditTextView.setOnClickListener(null);
    unitEditTextView = null;
    addImagesPlaceholderView.setOnClickListener(null);
    addImagesPlaceholderView = null;
    addMoreImagesPlaceholderView.setOnClickListener(null);
    addMoreImagesPlaceholderView = null;
    addProductButtonView.setOnClickListener(null);
    addProductButtonView = null;
    deleteProductButtonView.setOnClickListener(null);
    deleteProductButtonView = null;
  }
}
