/*
 * Finds each view of BuyerConfirmOrderActivity by id, assigns it to the matching field, and wires
 * the done button to confirmOrder. All lookups happen during construction. unbind clears every
 * field and the click listener, so the activity no longer holds its views. The one-argument
 * constructor searches the window's decor view, while the two-argument form takes any root view.
 */
package com.renvoto.gomlaexpress.app.Activities.Buyer;

import android.view.View;
import android.widget.Button;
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

public class BuyerConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It becomes null after unbind, which is how a second unbind is detected.
   */
  private BuyerConfirmOrderActivity target;

  /**
   * The done button is kept separately so unbind can remove its listener after the activity's own
   * field has been cleared.
   */
  private View doneBtnView;

  @UiThread
  public BuyerConfirmOrderActivity_ViewBinding(BuyerConfirmOrderActivity target) {
    // Searches the whole window's decor view, so it must run after setContentView has attached the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyerConfirmOrderActivity_ViewBinding(final BuyerConfirmOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has another type. The
    // layout ids and field types must therefore stay in step.
    target.usernameInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_username_text_input_layout, "field 'usernameInputLayout'", TextInputLayout.class);
    target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_username_edit_text, "field 'usernameEditText'", TextInputEditText.class);
    target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_email_text_input_layout, "field 'emailInputLayout'", TextInputLayout.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_email_edit_text, "field 'emailEditText'", TextInputEditText.class);
    target.phoneInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_phone_text_input_layout, "field 'phoneInputLayout'", TextInputLayout.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_phone_edit_text, "field 'phoneEditText'", TextInputEditText.class);
    target.locationInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_location_text_input_layout, "field 'locationInputLayout'", TextInputLayout.class);
    target.locationEditText = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_location_edit_text, "field 'locationEditText'", TextInputEditText.class);
    target.detailedLocationInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_detailed_location_text_input_layout, "field 'detailedLocationInputLayout'", TextInputLayout.class);
    target.detailedLocationEditText = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_detailed_location_edit_text, "field 'detailedLocationEditText'", TextInputEditText.class);
    target.notesInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_notes_text_input_layout, "field 'notesInputLayout'", TextInputLayout.class);
    target.notesEditText = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_notes_edit_text, "field 'notesEditText'", TextInputEditText.class);
    // The done button is looked up once and used twice: it is stored in doneBtn and given the
    // click handler. The description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.activity_confirm_order_done_btn, "field 'doneBtn' and method 'confirmOrder'");
    target.doneBtn = Utils.castView(view, R.id.activity_confirm_order_done_btn, "field 'doneBtn'", Button.class);
    doneBtnView = view;
    // DebouncingOnClickListener ignores further taps until the current click has been handled,
    // which keeps a rapid double press from calling confirmOrder twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmOrder();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and then nulled before anything is cleared, so a second call throws
    // IllegalStateException instead of clearing twice.
    BuyerConfirmOrderActivity target = this.target;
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
    target.detailedLocationInputLayout = null;
    target.detailedLocationEditText = null;
    target.notesInputLayout = null;
    target.notesEditText = null;
    target.doneBtn = null;
    target.progressBar = null;
    target.progressLayout = null;

    // Removes the listener, so the button no longer refers to the activity through the handler.
    doneBtnView.setOnClickListener(null);
    doneBtnView = null;
  }
}
