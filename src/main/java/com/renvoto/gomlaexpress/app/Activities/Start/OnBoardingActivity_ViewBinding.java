/*
 * Binds OnBoardingActivity's pager and Next button for ButterKnife. The constructor also routes
 * clicks on the button to the activity's next() method. It keeps the button view so that unbind()
 * can remove that listener as well as nulling the fields.
 */
package com.renvoto.gomlaexpress.app.Activities.Start;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvoto.gomlaexpress.app.R;

/**
 * Binds the onboarding pager and its Next button; unbind() clears the fields and the listener.
 */
public class OnBoardingActivity_ViewBinding implements Unbinder {
  private OnBoardingActivity target;

  /**
   * Kept only so unbind() can detach the click listener from the same view.
   */
  private View nextView;

  @UiThread
  public OnBoardingActivity_ViewBinding(OnBoardingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnBoardingActivity_ViewBinding(final OnBoardingActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_on_boarding_pager, "field 'viewPager'", ViewPager.class);
    // Looked up once as a plain View because it serves both the field and the click handler;
    // castView then checks it is a Button.
    view = Utils.findRequiredView(source, R.id.activity_on_boarding_next, "field 'nextButton' and method 'next'");
    target.nextButton = Utils.castView(view, R.id.activity_on_boarding_next, "field 'nextButton'", Button.class);
    nextView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap advances only
    // one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnBoardingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.nextButton = null;

    // Removing the listener drops its reference to the activity along with the field references.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
