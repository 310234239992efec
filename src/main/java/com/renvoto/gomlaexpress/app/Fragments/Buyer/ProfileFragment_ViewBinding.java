/*
 * Connects a ProfileFragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up each required view by id in the source view, casts it to the field's type
 * and stores it on the fragment. Two of those views also get click listeners that call the
 * fragment's addPp and goToSettings. unbind reverses every step, so it must run after the
 * constructor and only once per binding.
 */
package com.renvoto.gomlaexpress.app.Fragments.Buyer;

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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvoto.gomlaexpress.app.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here marks the binding as already cleared.
   */
  private ProfileFragment target;

  /**
   * Kept so unbind can remove the click listener that calls addPp; the same view is also stored in
   * addPpImgView.
   */
  private View addPpClickView;

  private View settingsClickView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.userPpImg = Utils.findRequiredViewAsType(source, R.id.fragment_profile_buyer_user_pp, "field 'userPpImg'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.fragment_profile_buyer_username, "field 'username'", TextView.class);
    target.userLocation = Utils.findRequiredViewAsType(source, R.id.fragment_profile_buyer_location, "field 'userLocation'", TextView.class);
    // Found once as a plain View so one reference serves both the typed field and the click
    // listener below.
    view = Utils.findRequiredView(source, R.id.fragment_profile_buyer_add_profile_pic, "field 'addPpImgView' and method 'addPp'");
    target.addPpImgView = Utils.castView(view, R.id.fragment_profile_buyer_add_profile_pic, "field 'addPpImgView'", ImageView.class);
    addPpClickView = view;
    // The debouncing listener drops repeated taps that arrive before the previous tap has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addPp();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_profile_buyer_settings, "field 'settingsImgView' and method 'goToSettings'");
    target.settingsImgView = Utils.castView(view, R.id.fragment_profile_buyer_settings, "field 'settingsImgView'", ImageView.class);
    settingsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goToSettings();
      }
    });
    target.favRecycler = Utils.findRequiredViewAsType(source, R.id.fragment_profile_buyer_fav_products_recycler, "field 'favRecycler'", RecyclerView.class);
    target.emptyFavLayout = Utils.findRequiredViewAsType(source, R.id.fragment_profile_buyer_empty_fav_layout, "field 'emptyFavLayout'", LinearLayout.class);
    target.noFav = Utils.findRequiredViewAsType(source, R.id.fragment_profile_buyer_empty_fav_recycler, "field 'noFav'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPpImg = null;
    target.username = null;
    target.userLocation = null;
    target.addPpImgView = null;
    target.settingsImgView = null;
    target.favRecycler = null;
    target.emptyFavLayout = null;
    target.noFav = null;
    target.progressBar = null;
    target.progressLayout = null;

    // Listeners are detached so these views stop referencing the fragment through the anonymous
    // listener classes.
    addPpClickView.setOnClickListener(null);
    addPpClickView = null;
    settingsClickView.setOnClickListener(null);
    settingsClickView = null;
  }
}
