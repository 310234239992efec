/*
 * Binds SlideshowDialogFragment's pager for ButterKnife. The constructor finds the pager in the
 * inflated fragment view and stores it in the fragment's field. unbind() drops the field and
 * throws on a second call.
 */
package com.renvoto.gomlaexpress.app.Activities.Seller;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvoto.gomlaexpress.app.R;

/**
 * Binds the slideshow's pager. It holds no listeners, so unbind() only clears the field.
 */
public class SlideshowDialogFragment_ViewBinding implements Unbinder {
  private SlideshowDialogFragment target;

  @UiThread
  public SlideshowDialogFragment_ViewBinding(SlideshowDialogFragment target, View source) {
    this.target = target;

    // Fails with the field name in the message if the view lacks this id or the view is not a
    // ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_slideshow_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideshowDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
