/*
 * Exercises the first-sign-in screens StartActivity hosts: the sign-up form with its location
 * dialog and field checks, and phone verification by SMS code. The sign-up tests sign in a user
 * without a profile so launch lands on SignUpFragment. The phone tests put a
 * PhoneVerificationFragment with a phone_number argument in the static StartActivity.fragment
 * before launch. Helpers share the activity field to find views, read TextInputLayout errors,
 * click and idle, and read the stored profile from users.
 */
package com.renvoto.gomlaexpress.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvoto.gomlaexpress.app.Activities.Seller.SellerMainActivity;
import com.renvoto.gomlaexpress.app.Activities.Start.StartActivity;
import com.renvoto.gomlaexpress.app.Fragments.Start.PhoneVerificationFragment;
import com.renvoto.gomlaexpress.app.Fragments.Start.SignUpFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/** First sign-in: the sign-up form, and phone verification. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignUpTest {

  /**
   * Set by launch and read by every helper, so launch must run first.
   */
  private FragmentActivity activity;

  @Before
  public void setUp() throws Exception {
    // Null lets StartActivity take its normal first screen; the phone tests put their fragment
    // here before launch.
    StartActivity.fragment = null;
    AppLauncher.startProviders();
  }

  /** The start screen's fragment is static: leave none behind for the next test. */
  @After
  public void tearDown() {
    StartActivity.fragment = null;
  }

  private void launch() {
    activity = Robolectric.buildActivity(StartActivity.class).setup().get();
    Backend.idle();
  }

  private EditText field(int id) {
    return activity.findViewById(id);
  }

  /**
   * Error text under the given TextInputLayout, or null when that field shows none.
   */
  private String error(int layoutId) {
    CharSequence error = ((TextInputLayout) activity.findViewById(layoutId)).getError();
    return error == null ? null : error.toString();
  }

  /**
   * Idles after the click so what it starts has run before the next assertion.
   */
  private void click(int id) {
    activity.findViewById(id).performClick();
    Backend.idle();
  }

  /**
   * getResult is read at once, so the read must already be complete; a gms Task's getResult throws
   * when called before completion.
   */
  private static DocumentSnapshot profile(String uid) {
    return FirebaseFirestore.getInstance().collection("users").document(uid).get().getResult();
  }

  /** Opens the location dialog, taps the location at {@code index} (none if -1) and Done. */
  private void chooseLocation(int index) {
    // The dialog must offer one radio button per entry of R.array.locations; index -1 presses Done
    // with nothing chosen, and the dialog must close either way.
    click(R.id.fragment_sign_up_location_edit_text);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    RadioGroup group = dialog.findViewById(R.id.dialog_select_location_radio_group);
    assertEquals(activity.getResources().getStringArray(R.array.locations).length,
        group.getChildCount());
    if (index >= 0) {
      group.getChildAt(index).performClick();
    }
    dialog.findViewById(R.id.dialog_select_location_done).performClick();
    assertFalse(dialog.isShowing());
  }

  @Test
  public void signUpStoresProfileAndOpensMainScreen() throws Exception {
    Backend.signIn("new2", null);
    launch();
    // The assertion confirms launch opens sign-up for new2, who has no profile.
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.start_content)
        instanceof SignUpFragment);

    EditText email = field(R.id.fragment_sign_up_email_edit_text);
    EditText name = field(R.id.fragment_sign_up_username_edit_text);
    EditText location = field(R.id.fragment_sign_up_location_edit_text);
    assertEquals("new2@example.com", email.getText().toString());
    assertEquals("User new2", name.getText().toString());
    // E-mail and name come prefilled from the account and are disabled, leaving phone, location
    // and type to the user.
    assertFalse(email.isEnabled());
    assertFalse(name.isEnabled());

    // Done with nothing chosen leaves the field empty; entry 1 of the locations array is Giza.
    chooseLocation(-1);
    assertEquals("", location.getText().toString());
    chooseLocation(1);
    assertEquals("Giza", location.getText().toString());
    field(R.id.fragment_sign_up_phone_edit_text).setText("1001234567");
    click(R.id.fragment_sign_up_seller_layout);
    // Saves a picture of the filled form under the name sign_up, as StartAppTest does for start.
    AppLauncher.savePicture(activity, "sign_up");

    click(R.id.fragment_sign_up_next_btn);

    // The whole document must equal this map, so a missing or extra field fails; image and bio are
    // stored as default, and is_seller follows the seller layout clicked above.
    Map<String, Object> stored = new HashMap<>();
    stored.put("id", "new2");
    stored.put("email", "new2@example.com");
    stored.put("username", "User new2");
    stored.put("phone", "1001234567");
    stored.put("location", "Giza");
    stored.put("image", "default");
    stored.put("bio", "default");
    stored.put("is_seller", true);
    assertEquals(stored, profile("new2").getData());
    assertEquals(SellerMainActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void signUpShowsEachFieldsErrorAtOnce() throws Exception {
    Backend.signIn("new3", null);
    launch();

    // First round: empty e-mail, a username of symbols only, a three-digit phone, no location and
    // no type; one Next must set every field's error together, with the missing type reported by
    // toast.
    field(R.id.fragment_sign_up_email_edit_text).setText("");
    field(R.id.fragment_sign_up_username_edit_text).setText("?!");
    field(R.id.fragment_sign_up_phone_edit_text).setText("123");
    click(R.id.fragment_sign_up_next_btn);
    assertEquals(activity.getString(R.string.empty_email),
        error(R.id.fragment_sign_up_email_text_input_layout));
    assertEquals(activity.getString(R.string.invalid_username),
        error(R.id.fragment_sign_up_username_text_input_layout));
    assertEquals(activity.getString(R.string.invalid_phone),
        error(R.id.fragment_sign_up_phone_text_input_layout));
    assertEquals(activity.getString(R.string.empty_location),
        error(R.id.fragment_sign_up_location_text_input_layout));
    assertEquals(activity.getString(R.string.invalid_type), ShadowToast.getTextOfLatestToast());

    // Second round swaps each case: "new3@" as e-mail, empty username and phone, "-" as location,
    // buyer chosen, so each error switches between its empty and invalid text.
    field(R.id.fragment_sign_up_email_edit_text).setText("new3@");
    field(R.id.fragment_sign_up_username_edit_text).setText("");
    field(R.id.fragment_sign_up_phone_edit_text).setText("");
    field(R.id.fragment_sign_up_location_edit_text).setText("-");
    click(R.id.fragment_sign_up_buyer_layout);
    click(R.id.fragment_sign_up_next_btn);
    assertEquals(activity.getString(R.string.invalid_email),
        error(R.id.fragment_sign_up_email_text_input_layout));
    assertEquals(activity.getString(R.string.empty_username),
        error(R.id.fragment_sign_up_username_text_input_layout));
    assertEquals(activity.getString(R.string.empty_phone),
        error(R.id.fragment_sign_up_phone_text_input_layout));
    assertEquals(activity.getString(R.string.invalid_location),
        error(R.id.fragment_sign_up_location_text_input_layout));

    // While any field is in error, nothing is written for new3 and no main screen starts.
    assertFalse(profile("new3").exists());
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void phoneCodeSignsInOnlyWithTheSentCode() {
    Bundle args = new Bundle();
    args.putString("phone_number", "1001234567");
    // Placing the fragment in the static field makes StartActivity open on it, with the number as
    // its argument.
    StartActivity.fragment = new PhoneVerificationFragment();
    StartActivity.fragment.setArguments(args);
    launch();

    // The code comes from the log line "SMS to +201001234567: code", so the number gains +20;
    // splitting on spaces gives SMS, to, +201001234567: and the code at index 3.
    String sms = ShadowLog.getLogsForTag("PhoneAuthProvider").get(0).msg;
    assertTrue(sms, sms.startsWith("SMS to +201001234567: "));
    String code = sms.split(" ")[3];
    assertEquals("Code sent", ShadowToast.getTextOfLatestToast());
    EditText pin = field(R.id.fragment_phone_verification_pin_view);

    // Next with the PIN still empty must give the wrong-code toast.
    click(R.id.fragment_phone_verification_next_btn);
    assertEquals("Verification Code is wrong", ShadowToast.getTextOfLatestToast());

    // Picks a six-digit code sure to differ from the sent one: 111111 if the sent code is 000000,
    // else 000000.
    pin.setText(code.equals("000000") ? "111111" : "000000");
    click(R.id.fragment_phone_verification_next_btn);
    assertEquals("Incorrect OTP", ShadowToast.getTextOfLatestToast());
    assertNull(FirebaseAuth.getInstance().getCurrentUser());

    pin.setText(code);
    click(R.id.fragment_phone_verification_next_btn);
    Intent main = shadowOf(activity).getNextStartedActivity();
    assertEquals(SellerMainActivity.class.getName(), main.getComponent().getClassName());
    assertTrue(activity.isFinishing());
    assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
  }

  @Test
  public void instantPhoneVerificationSignsIn() throws Exception {
    Bundle args = new Bundle();
    args.putString("phone_number", "1001234567");
    StartActivity.fragment = new PhoneVerificationFragment();
    StartActivity.fragment.setArguments(args);
    launch();
    // As the SDK does when it verifies the number on its own: a ready credential, no code typed.
    String code = ShadowLog.getLogsForTag("PhoneAuthProvider").get(0).msg.split(" ")[3];
    // verificationId and mCallback are read from the fragment by reflection; calling
    // onVerificationCompleted with a credential for the sent code bypasses the PIN field.
    PhoneAuthCredential credential = PhoneAuthProvider.getCredential(
        ReflectionHelpers.getField(StartActivity.fragment, "verificationId"), code);
    PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks =
        ReflectionHelpers.getField(StartActivity.fragment, "mCallback");
    callbacks.onVerificationCompleted(credential);
    Backend.idle();
    assertEquals(SellerMainActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
  }
}
