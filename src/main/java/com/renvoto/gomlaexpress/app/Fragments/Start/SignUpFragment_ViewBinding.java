/*
 * Wires the sign-up fragment to its inflated layout and later releases that wiring. The
 * constructor looks up each required view by id in `source` and assigns it to a field of the
 * fragment. For four of those views (the location field, the buyer and seller layouts and the next
 * button) it also keeps a private reference and attaches a click listener that calls a fragment
 * method. `unbind` may run once after construction: it nulls the fragment's fields and detaches
 * the four listeners through the stored references, and a second call throws.
 */
package com.renvoto.gomlaexpress.app.Fragments.Start;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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

public class SignUpFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`, so a null value here marks the bindings as already cleared.
   */
  private SignUpFragment target;

  /**
   * These four view references exist only so that `unbind` can remove click listeners after the
   * matching fragment fields have been nulled.
   */
  private View locationEditTextView;

  private View buyerLayoutView;

  private View sellerLayoutView;

  private View nextButtonView;

  @UiThread
  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` throws if the id is absent from `source` or the view has another
    // type; the quoted text names the field in that error.
    target.usernameInputLayout = Utils.findRequiredViewAsType(source, R.id.fragment_sign_up_username_text_input_layout, "field 'usernameInputLayout'", TextInputLayout.class);
    target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.fragment_sign_up_username_edit_text, "field 'usernameEditText'", TextInputEditText.class);
    target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.fragment_sign_up_email_text_input_layout, "field 'emailInputLayout'", TextInputLayout.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.fragment_sign_up_email_edit_text, "field 'emailEditText'", TextInputEditText.class);
    target.phoneInputLayout = Utils.findRequiredViewAsType(source, R.id.fragment_sign_up_phone_text_input_layout, "field 'phoneInputLayout'", TextInputLayout.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.fragment_sign_up_phone_edit_text, "field 'phoneEditText'", TextInputEditText.class);
    target.locationInputLayout = Utils.findRequiredViewAsType(source, R.id.fragment_sign_up_location_text_input_layout, "field 'locationInputLayout'", TextInputLayout.class);
    // The view is fetched once as a plain View so the same instance is both cast into the fragment
    // field and given the click listener.
    view = Utils.findRequiredView(source, R.id.fragment_sign_up_location_edit_text, "field 'locationEditText' and method 'showLocationDialog'");
    target.locationEditText = Utils.castView(view, R.id.fragment_sign_up_location_edit_text, "field 'locationEditText'", TextInputEditText.class);
    locationEditTextView = view;
    // A debouncing listener drops a further click that arrives before the previous one has been
    // handled, so `showLocationDialog` is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLocationDialog();
      }
    });
    // Tapping the buyer layout calls `setBuyer` and tapping the seller layout below calls
    // `setSeller`, each through the same debounced pattern.
    view = Utils.findRequiredView(source, R.id.fragment_sign_up_buyer_layout, "field 'buyerLayout' and method 'setBuyer'");
    target.buyerLayout = Utils.castView(view, R.id.fragment_sign_up_buyer_layout, "field 'buyerLayout'", LinearLayout.class);
    buyerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBuyer();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_sign_up_seller_layout, "field 'sellerLayout' and method 'setSeller'");
    target.sellerLayout = Utils.castView(view, R.id.fragment_sign_up_seller_layout, "field 'sellerLayout'", LinearLayout.class);
    sellerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSeller();
      }
    });
    // The next button's click runs `goToMain` on the fragment.
    view = Utils.findRequiredView(source, R.id.fragment_sign_up_next_btn, "field 'nextButton' and method 'goToMain'");
    target.nextButton = Utils.castView(view, R.id.fragment_sign_up_next_btn, "field 'nextButton'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMain();
      }
    });
    // The progress views take ids without the sign-up prefix and get no listeners, so they are
    // only assigned here and nulled in `unbind`.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpFragment target = this.target;
    // Calling `unbind` twice fails loudly here instead of touching listener references that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameInputLayout = null;
    target.usernameEditText = null;
    target.emailInputLayout = null;
    target.emailEditText = null;
    target.phoneInputLayout = null;
    target.phoneEditText = null;
    target.locationInputLayout = null;
    target.locationEditText = null;
    target.buyerLayout = null;
    target.sellerLayout = null;
    target.nextButton = null;
    target.progressBar = null;
    target.progressLayout = null;

    // Listeners are removed through the saved views because the fragment's own fields were nulled
    // just above.
    locationEditTextView.setOnClickListener(null);
    locationEditTextView = null;
    buyerLayoutView.setOnClickListener(null);
    buyerLayoutView = null;
    sellerLayoutView.setOnClickListener(null);
    sellerLayoutView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
