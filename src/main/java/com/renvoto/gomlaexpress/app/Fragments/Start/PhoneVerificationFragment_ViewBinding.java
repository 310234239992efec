/*
 * Connects the verification fragment's PinView, next button and progress views by id, and routes
 * next-button clicks to goToMain through a debouncing listener. The button view is kept separately
 * so that unbind can detach its listener. unbind nulls the four fragment fields and throws if it
 * is called after the binding was already cleared.
 */
package com.renvoto.gomlaexpress.app.Fragments.Start;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.view.PinView;
import com.renvoto.gomlaexpress.app.R;

public class PhoneVerificationFragment_ViewBinding implements Unbinder {
  private PhoneVerificationFragment target;

  /**
   * Stored only so that unbind can remove the click listener.
   */
  private View nextBtnView;

  @UiThread
  public PhoneVerificationFragment_ViewBinding(final PhoneVerificationFragment target,
      View source) {
    this.target = target;

    View view;
    target.pinView = Utils.findRequiredViewAsType(source, R.id.fragment_phone_verification_pin_view, "field 'pinView'", PinView.class);
    // Fetched as a plain View, since it serves both the nextBtn field and the goToMain handler.
    view = Utils.findRequiredView(source, R.id.fragment_phone_verification_next_btn, "field 'nextBtn' and method 'goToMain'");
    target.nextBtn = Utils.castView(view, R.id.fragment_phone_verification_next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMain();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneVerificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinView = null;
    target.nextBtn = null;
    target.progressBar = null;
    target.progressLayout = null;

    // The listener captures the fragment, so it is removed to release that reference.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
