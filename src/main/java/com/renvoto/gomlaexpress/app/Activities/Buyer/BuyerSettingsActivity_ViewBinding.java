/*
 * Connects BuyerSettingsActivity's annotated fields to views found under a root view, and routes
 * clicks on five views to the activity's showLocationDialog, update, logout, sendFeedback and
 * shareApp methods. Four of those views (update, logout, send feedback and share) have no field in
 * the activity and are looked up here only to attach a listener. References to all five clickable
 * views are kept so unbind() can detach their listeners after it clears the activity's fields.
 * Binding needs the content view to be set, and unbind works once; a second call throws.
 */
package com.renvoto.gomlaexpress.app.Activities.Buyer;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renvoto.gomlaexpress.app.R;

public class BuyerSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; this is used to detect a repeated call.
   */
  private BuyerSettingsActivity target;

  private View locationEditTextView;
  private View updateBtnView;
  private View logoutView;
  private View sendFeedbackBtnView;
  private View shareAppView;

  @UiThread
  public BuyerSettingsActivity_ViewBinding(BuyerSettingsActivity target) {
    // The default search root is the window's decor view, which contains the layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyerSettingsActivity_ViewBinding(final BuyerSettingsActivity target, View source) {
    this.target = target;

    View view;
    target.usernameInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_settings_username_text_input_layout, "field 'usernameInputLayout'", TextInputLayout.class);
    target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.activity_settings_username_edit_text, "field 'usernameEditText'", TextInputEditText.class);
    target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_settings_email_text_input_layout, "field 'emailInputLayout'", TextInputLayout.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.activity_settings_email_edit_text, "field 'emailEditText'", TextInputEditText.class);
    target.phoneInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_settings_phone_text_input_layout, "field 'phoneInputLayout'", TextInputLayout.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.activity_settings_phone_edit_text, "field 'phoneEditText'", TextInputEditText.class);
    target.locationInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_settings_location_text_input_layout, "field 'locationInputLayout'", TextInputLayout.class);
    // The location field is both stored and clickable, so tapping it opens the chooser dialog that
    // fills it.
    view = Utils.findRequiredView(source, R.id.activity_settings_location_edit_text, "field 'locationEditText' and method 'showLocationDialog'");
    target.locationEditText = Utils.castView(view, R.id.activity_settings_location_edit_text, "field 'locationEditText'", TextInputEditText.class);
    locationEditTextView = view;
    // The debouncing listener drops repeated taps that arrive before the first one has been
    // handled, so one burst of taps opens a single dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLocationDialog();
      }
    });
    target.feedbackInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_settings_feedback_text_input_layout, "field 'feedbackInputLayout'", TextInputLayout.class);
    target.feedbackEditText = Utils.findRequiredViewAsType(source, R.id.activity_settings_feedback_edit_text, "field 'feedbackEditText'", TextInputEditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
    // This is a method-only binding: the description names just the method, and a missing id still
    // throws here at bind time.
    view = Utils.findRequiredView(source, R.id.activity_settings_update_btn, "method 'update'");
    updateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_settings_logout, "method 'logout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_settings_send_feedback_btn, "method 'sendFeedback'");
    sendFeedbackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_settings_share_app, "method 'shareApp'");
    shareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareApp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyerSettingsActivity target = this.target;
    // Because target is cleared first, any later unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set by the constructor is cleared, so the activity no longer holds its views.
    target.usernameInputLayout = null;
    target.usernameEditText = null;
    target.emailInputLayout = null;
    target.emailEditText = null;
    target.phoneInputLayout = null;
    target.phoneEditText = null;
    target.locationInputLayout = null;
    target.locationEditText = null;
    target.feedbackInputLayout = null;
    target.feedbackEditText = null;
    target.progressBar = null;
    target.progressLayout = null;

    // Each listener captures the activity, so the listeners are removed from the views before the
    // stored references are dropped.
    locationEditTextView.setOnClickListener(null);
    locationEditTextView = null;
    updateBtnView.setOnClickListener(null);
    updateBtnView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    sendFeedbackBtnView.setOnClickListener(null);
    sendFeedbackBtnView = null;
    shareAppView.setOnClickListener(null);
    shareAppView = null;
  }
}
