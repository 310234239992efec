/*
 * Fills SellerMainActivity's toolbar, content frame and bottom navigation fields from its view
 * tree, and clears them again on unbind, which may run only once.
 */
package com.renvoto.gomlaexpress.app.Activities.Seller;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renvoto.gomlaexpress.app.R;

public class SellerMainActivity_ViewBinding implements Unbinder {
  private SellerMainActivity target;

  @UiThread
  public SellerMainActivity_ViewBinding(SellerMainActivity target) {
    // Searches from the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellerMainActivity_ViewBinding(SellerMainActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_home, "field 'toolbar'", Toolbar.class);
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
    target.homeNav = Utils.findRequiredViewAsType(source, R.id.home_nav, "field 'homeNav'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerMainActivity target = this.target;
    // target is nulled before the fields, so a second unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.contentFrame = null;
    target.homeNav = null;
  }
}
