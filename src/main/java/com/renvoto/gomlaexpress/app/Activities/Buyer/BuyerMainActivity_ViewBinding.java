/*
 * Binds the toolbar, content frame and bottom navigation view of BuyerMainActivity by id, and
 * clears those three fields again on unbind. A second unbind throws IllegalStateException.
 */
package com.renvoto.gomlaexpress.app.Activities.Buyer;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renvoto.gomlaexpress.app.R;

public class BuyerMainActivity_ViewBinding implements Unbinder {
  private BuyerMainActivity target;

  @UiThread
  public BuyerMainActivity_ViewBinding(BuyerMainActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyerMainActivity_ViewBinding(BuyerMainActivity target, View source) {
    this.target = target;

    // All three views are required. A missing id or a wrong view type throws while the activity is
    // being bound.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_home, "field 'toolbar'", Toolbar.class);
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
    target.homeNav = Utils.findRequiredViewAsType(source, R.id.home_nav, "field 'homeNav'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyerMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.contentFrame = null;
    target.homeNav = null;
  }
}
