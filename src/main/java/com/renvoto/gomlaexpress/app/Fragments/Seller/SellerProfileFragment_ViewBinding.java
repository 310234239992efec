/*
 * Connects the seller profile fragment's view fields to views found under the given root, and
 * attaches click handlers to six views, each calling one fragment method. The constructor looks up
 * every view by id with required lookups, so a missing id or a view of the wrong type fails at
 * bind time, and the quoted description names the field or method involved. Views that carry a
 * click handler are also kept in this object's own fields so that unbind can detach their
 * listeners later. unbind nulls the fragment's view fields and the listener views, and it may run
 * only once.
 */
package com.renvoto.gomlaexpress.app.Fragments.Seller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renvoto.gomlaexpress.app.R;

public class SellerProfileFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the binding as already cleared.
   */
  private SellerProfileFragment target;

  /**
   * This and the next five fields exist only so that unbind can remove the listener each view got
   * in the constructor.
   */
  private View addPpView;

  private View locationEditTextView;

  private View updateBtnView;

  private View logoutView;

  private View sendFeedbackBtnView;

  private View shareAppView;

  /**
   * Must run on the UI thread, because it reads the view tree and sets listeners.
   */
  @UiThread
  public SellerProfileFragment_ViewBinding(final SellerProfileFragment target, View source) {
    this.target = target;

    View view;
    target.userPpImg = Utils.findRequiredViewAsType(source, R.id.fragment_seller_profile_user_pp, "field 'userPpImg'", ImageView.class);
    target.usernameTextView = Utils.findRequiredViewAsType(source, R.id.fragment_seller_profile_username, "field 'usernameTextView'", TextView.class);
    target.userLocation = Utils.findRequiredViewAsType(source, R.id.fragment_seller_profile_location, "field 'userLocation'", TextView.class);
    // Fetched as a plain View first and cast afterwards, because the same view feeds both the
    // addPpImgView field and the addPp click handler.
    view = Utils.findRequiredView(source, R.id.fragment_seller_profile_add_profile_pic, "field 'addPpImgView' and method 'addPp'");
    target.addPpImgView = Utils.castView(view, R.id.fragment_seller_profile_add_profile_pic, "field 'addPpImgView'", ImageView.class);
    addPpView = view;
    // The debouncing listener drops a second click that arrives in quick succession, so a double
    // tap calls addPp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPp();
      }
    });
    target.usernameInputLayout = Utils.findRequiredViewAsType(source, R.id.fragment_seller_profile_username_text_input_layout, "field 'usernameInputLayout'", TextInputLayout.class);
    target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.fragment_seller_profile_username_edit_text, "field 'usernameEditText'", TextInputEditText.class);
    target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.fragment_seller_profile_email_text_input_layout, "field 'emailInputLayout'", TextInputLayout.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.fragment_seller_profile_email_edit_text, "field 'emailEditText'", TextInputEditText.class);
    target.phoneInputLayout = Utils.findRequiredViewAsType(source, R.id.fragment_seller_profile_phone_text_input_layout, "field 'phoneInputLayout'", TextInputLayout.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.fragment_seller_profile_phone_edit_text, "field 'phoneEditText'", TextInputEditText.class);
    target.locationInputLayout = Utils.findRequiredViewAsType(source, R.id.fragment_seller_profile_location_text_input_layout, "field 'locationInputLayout'", TextInputLayout.class);
    // The location field is a text input, but its click opens a dialog through showLocationDialog.
    view = Utils.findRequiredView(source, R.id.fragment_seller_profile_location_edit_text, "field 'locationEditText' and method 'showLocationDialog'");
    target.locationEditText = Utils.castView(view, R.id.fragment_seller_profile_location_edit_text, "field 'locationEditText'", TextInputEditText.class);
    locationEditTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLocationDialog();
      }
    });
    target.feedbackInputLayout = Utils.findRequiredViewAsType(source, R.id.fragment_seller_profile_feedback_text_input_layout, "field 'feedbackInputLayout'", TextInputLayout.class);
    target.feedbackEditText = Utils.findRequiredViewAsType(source, R.id.fragment_seller_profile_feedback_edit_text, "field 'feedbackEditText'", TextInputEditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
    // The update button has no field on the fragment; only its click handler and the stored view
    // for unbinding are kept.
    view = Utils.findRequiredView(source, R.id.fragment_seller_profile_update_btn, "method 'update'");
    updateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_seller_profile_logout, "method 'logout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_seller_profile_send_feedback_btn, "method 'sendFeedback'");
    sendFeedbackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_seller_profile_share_app, "method 'shareApp'");
    shareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareApp();
      }
    });
  }

  /**
   * Callers overriding this must call through, because it clears both the fragment's fields and
   * the listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    SellerProfileFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPpImg = null;
    target.usernameTextView = null;
    target.userLocation = null;
    target.addPpImgView = null;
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

    // The anonymous listeners capture the fragment, so they are removed to stop the views from
    // keeping it reachable after unbinding.
    addPpView.setOnClickListener(null);
    addPpView = null;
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
