/*
 * Connects SignInFragment's annotated fields and click handlers to its inflated view. The
 * constructor looks up each required view by id, assigns the Facebook button, progress bar and
 * overlay, and attaches debounced click listeners that call fbSignIn and googleSignIn. unbind
 * reverses all of it and may be called only once.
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

import com.renvoto.gomlaexpress.app.R;

public class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  private View fbSignInButtonView;

  private View googleSignInView;

  @UiThread
  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.fragment_sign_in_fb_sing_in, "field 'fbSignInButton' and method 'fbSignIn'");
    target.fbSignInButton = Utils.castView(view, R.id.fragment_sign_in_fb_sing_in, "field 'fbSignInButton'", Button.class);
    fbSignInButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been posted, so a
    // quick double tap starts a single login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.fbSignIn();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
    // The Google button has no field, only a click binding, so its view is kept just to remove the
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.fragment_sign_in_google_sing_in, "method 'googleSignIn'");
    googleSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.googleSignIn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fbSignInButton = null;
    target.progressBar = null;
    target.progressLayout = null;

    fbSignInButtonView.setOnClickListener(null);
    fbSignInButtonView = null;
    googleSignInView.setOnClickListener(null);
    googleSignInView = null;
  }
}
