/*
 * Binds SellerProfile's view fields for ButterKnife and clears them again. The constructor looks
 * up each view by id and assigns it straight into the activity's package-visible fields; unbind()
 * nulls them. The one-argument constructor searches the whole window, while the other accepts any
 * view tree. A binding can be unbound only once.
 */
package com.renvoto.gomlaexpress.app.Activities.Seller;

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
import butterknife.internal.Utils;

import com.renvoto.gomlaexpress.app.R;

/**
 * Binds the seller header, product grid, empty layout and progress overlay. It holds no
 * listeners, so unbind() only clears the fields.
 */
public class SellerProfile_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first thing in unbind(); null marks a binding already
   * cleared.
   */
  private SellerProfile target;

  @UiThread
  public SellerProfile_ViewBinding(SellerProfile target) {
    // Searches the decor view, so the activity's content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellerProfile_ViewBinding(SellerProfile target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class fails here with the quoted field name in the
    // message, so the layout ids and field types must stay in step.
    target.userPpImg = Utils.findRequiredViewAsType(source, R.id.activity_seller_profile_user_pp, "field 'userPpImg'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.activity_seller_profile_username, "field 'username'", TextView.class);
    target.userLocation = Utils.findRequiredViewAsType(source, R.id.activity_seller_profile_location, "field 'userLocation'", TextView.class);
    target.productsRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_seller_profile_products_recycler, "field 'productsRecyclerView'", RecyclerView.class);
    target.emptyProductsLayout = Utils.findRequiredViewAsType(source, R.id.activity_seller_profile_empty_products_layout, "field 'emptyProductsLayout'", LinearLayout.class);
    target.noProducts = Utils.findRequiredViewAsType(source, R.id.activity_seller_profile_empty_products_recycler, "field 'noProducts'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerProfile target = this.target;
    // Because target is dropped before the fields are cleared, any later unbind() lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields read null, so code touching them after unbinding must
    // expect that.
    target.userPpImg = null;
    target.progressBar = null;
    target.progressLayout = null;
    target.username = null;
    target.userLocation = null;
    target.productsRecyclerView = null;
    target.emptyProductsLayout = null;
    target.noProducts = null;
  }
}
