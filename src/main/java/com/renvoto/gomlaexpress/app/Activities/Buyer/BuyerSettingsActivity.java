/*
 * Runs the settings screen for a signed-in buyer. On each resume it loads the user's document from
 * the Firestore users collection into the form. The update button validates username, phone and
 * location, then writes them back to that document and to the Firebase Auth display name. The
 * screen also stores feedback in a feedback collection, picks a location from a radio-button
 * dialog built from the locations array, shares a store link, and signs out of Firebase and
 * Facebook before going back to StartActivity. Validation copies checked input into the shared
 * string fields that the write methods read, so it must run before any write.
 */
package com.renvoto.gomlaexpress.app.Activities.Buyer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvoto.gomlaexpress.app.Activities.Start.StartActivity;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.Fragments.Start.SignInFragment;
import com.renvoto.gomlaexpress.app.Models.Feedback;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.Validation;

import java.util.HashMap;
import java.util.Map;

public class BuyerSettingsActivity extends AppCompatActivity {

    private static final String TAG = "BuyerSettingsActivity";
    private FirebaseAuth mAuth;
    private FirebaseFirestore firestore;
    /**
     * Uid of the signed-in user, refreshed on each resume; it stays null when no one is signed in,
     * in which case the form is never filled and feedback is saved with a null author.
     */
    private String currentUserId;
    private AppConfig appConfig;
    private Validation validation;

    /**
     * Copies of validated input; only validateContact and validateFeedback set them, and the write
     * methods read them.
     */
    private String username, phone, location, feedback;

    @BindView(R.id.activity_settings_username_text_input_layout)
    TextInputLayout usernameInputLayout;

    @BindView(R.id.activity_settings_username_edit_text)
    TextInputEditText usernameEditText;

    @BindView(R.id.activity_settings_email_text_input_layout)
    TextInputLayout emailInputLayout;

    @BindView(R.id.activity_settings_email_edit_text)
    TextInputEditText emailEditText;

    @BindView(R.id.activity_settings_phone_text_input_layout)
    TextInputLayout phoneInputLayout;

    @BindView(R.id.activity_settings_phone_edit_text)
    TextInputEditText phoneEditText;

    @BindView(R.id.activity_settings_location_text_input_layout)
    TextInputLayout locationInputLayout;

    @BindView(R.id.activity_settings_location_edit_text)
    TextInputEditText locationEditText;

    @BindView(R.id.activity_settings_feedback_text_input_layout)
    TextInputLayout feedbackInputLayout;

    @BindView(R.id.activity_settings_feedback_edit_text)
    TextInputEditText feedbackEditText;

    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar progressBar;

    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_settings);
        // Binding must come after setContentView so the annotated fields can be found in the
        // inflated layout.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        validation = new Validation();
        mAuth = FirebaseAuth.getInstance();
        firestore = FirebaseFirestore.getInstance();
        appConfig = AppConfig.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
        // Reloads from Firestore on every resume, so unsaved edits are overwritten whenever the
        // user comes back to this screen.
        getUserCredentials();
    }

    private void getUserCredentials() {
        FirebaseUser user = mAuth.getCurrentUser();
        if (user != null) {
            currentUserId = user.getUid();
            getUserData(currentUserId);
        }
    }

    private void getUserData(String userId) {
        // The overlay is hidden on both the success and failure paths; if the document does not
        // exist, the form fields are left as they were.
        toggleLayout(false);
        firestore.collection("users").document(userId).get().addOnSuccessListener(documentSnapshot -> {
            if (documentSnapshot.exists()) {
                emailEditText.setText(documentSnapshot.getString("email"));
                usernameEditText.setText(documentSnapshot.getString("username"));
                phoneEditText.setText(documentSnapshot.getString("phone"));
                locationEditText.setText(documentSnapshot.getString("location"));
            }
            toggleLayout(true);
        }).addOnFailureListener(e -> {
            Toast.makeText(BuyerSettingsActivity.this, R.string.error_getting_info, Toast.LENGTH_LONG).show();
            toggleLayout(true);
        });
    }

    @OnClick(R.id.activity_settings_update_btn)
    void update() {
        if (validateContact()) {
            updateContact();
        }
    }

    private void updateContact() {
        toggleLayout(false);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                .setDisplayName(username)
                .build();
        // The display-name change runs independently of the Firestore write; success is only
        // logged, and a failure is never shown to the user.
        user.updateProfile(profileUpdates).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Log.d(TAG, "User profile updated.");
            }
        });

        // Email is displayed but not included here, so it cannot be changed from this screen.
        Map<String, Object> update = new HashMap<>();
        update.put("username", username);
        update.put("location", location);
        update.put("phone", phone);

        // update() changes only these three keys and leaves the rest of the document as is; the
        // completion listener hides the overlay whether or not the write succeeded, and the
        // failure listener adds a toast.
        firestore
                .collection("users")
                .document(user.getUid())
                .update(update)
                .addOnCompleteListener(task -> toggleLayout(true))
                .addOnFailureListener(e -> Toast.makeText(BuyerSettingsActivity.this, R.string.error_updating_info, Toast.LENGTH_LONG).show());
    }

    @OnClick(R.id.activity_settings_location_edit_text)
    void showLocationDialog() {
        buildChooseLocationDialog();
    }

    @OnClick(R.id.activity_settings_logout)
    void logout() {
        // Does nothing when no user is signed in.
        if (mAuth.getCurrentUser() != null) {
            mAuth.signOut();
            LoginManager.getInstance().logOut();
            StartActivity.fragment = new SignInFragment();
            sendToStart();
        }
    }

    @OnClick(R.id.activity_settings_send_feedback_btn)
    void sendFeedback() {
        if (validateFeedback()) {
            sendUserFeedback();
        }
    }

    @OnClick(R.id.activity_settings_share_app)
    void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The share text is the localized message followed by a store URL built from this app's
        // package name and two newlines.
        String shareMessage = getString(R.string.share_gomla) + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() +"\n\n";
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.choose_one)));
    }

    private void sendUserFeedback() {
        toggleLayout(false);
        // The id is generated on the client first so the same value can be stored inside the
        // Feedback object and also used as the document key.
        String feedbackId = firestore.collection("feedback").document().getId();
        firestore
                .collection("feedback")
                .document(feedbackId)
                .set(new Feedback(feedbackId, feedback, currentUserId))
                .addOnCompleteListener(task -> toggleLayout(true))
                .addOnFailureListener(e -> Toast.makeText(BuyerSettingsActivity.this, R.string.error_sending_feedback, Toast.LENGTH_LONG).show());
        // The field is cleared as soon as the write is started, without waiting for its result.
        feedbackEditText.setText("");
        feedbackEditText.clearFocus();
    }

    private boolean validateContact() {
        String usernameInput = validation.getInput(usernameEditText);
        // All three checks run before they are combined, so every invalid field shows its own
        // error at once instead of stopping at the first one.
        boolean validUsername = validation.validate(validation.validateName(usernameInput), usernameInputLayout, usernameEditText, getString(R.string.empty_username), getString(R.string.invalid_username));

        String phoneInput = validation.getInput(phoneEditText);
        boolean validPhone = validation.validate(validation.validatePhone(phoneInput), phoneInputLayout, phoneEditText, getString(R.string.empty_phone), getString(R.string.invalid_phone));

        String locationInput = validation.getInput(locationEditText);
        // Location is checked with the same name rule as the username, with its own error
        // messages.
        boolean validLocation = validation.validate(validation.validateName(locationInput), locationInputLayout, locationEditText, getString(R.string.empty_location), getString(R.string.invalid_location));

        if (validUsername && validPhone && validLocation) {
            // Inputs are copied only after all three pass, so a failed check leaves the previously
            // stored values in place.
            username = validation.getInput(usernameEditText);
            phone = validation.getInput(phoneEditText);
            location = validation.getInput(locationEditText);
            return true;
        }
        return false;
    }

    private boolean validateFeedback() {
        String feedbackInput = validation.getInput(feedbackEditText);
        // Feedback text is also checked with the name rule, with its own empty and invalid
        // messages.
        boolean validFeedback = validation.validate(validation.validateName(feedbackInput), feedbackInputLayout, feedbackEditText, getString(R.string.empty_feedback), getString(R.string.invalid_feedback));

        if (validFeedback) {
            feedback = validation.getInput(feedbackEditText);
            return true;
        }
        return false;
    }

    private void buildChooseLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_location, null);
        TextView done = dialogView.findViewById(R.id.dialog_select_location_done);
        RadioGroup radioGroup = dialogView.findViewById(R.id.dialog_select_location_radio_group);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        // Resize mode lets the dialog shrink when the soft keyboard opens instead of being covered
        // by it.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Each radio button's id is its index in the locations array
        for (int i = 0; i < getResources().getStringArray(R.array.locations).length; i++) {
            RadioButton rbn = new RadioButton(this);
            rbn.setText(getResources().getStringArray(R.array.locations)[i]);
            rbn.setTextAppearance(this, R.style.primary_text_bold);
            rbn.setId(i);
            radioGroup.addView(rbn);
            // Pre-selects the entry whose text equals the current location. For example, if the
            // field holds the third array entry, button id 2 starts checked; if nothing matches,
            // no button is checked.
            if (rbn.getText().equals(locationEditText.getText().toString())) {
                rbn.setChecked(true);
            }
        }

        done.setOnClickListener(v -> {
            // With nothing checked the id is -1, so the lookup returns null and the field keeps
            // its value; the dialog closes either way.
            int selected = radioGroup.getCheckedRadioButtonId();
            RadioButton radioButton = dialogView.findViewById(selected);
            if (radioButton != null) {
                locationEditText.setText(radioButton.getText());
            }
            alertDialog.dismiss();
        });

        alertDialog.show();
    }

    /**
     * isEnabled false means a call is in progress: the overlay covering the form and the spinner
     * are both shown; true hides them again.
     */
    private void toggleLayout(boolean isEnabled) {
        if (isEnabled) {
            progressLayout.setVisibility(View.GONE);
            progressBar.hide();
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.show();
        }
    }

    private void sendToStart() {
        Intent startIntent = new Intent(BuyerSettingsActivity.this, StartActivity.class);
        startActivity(startIntent);
        // finish removes settings from the back stack, so pressing Back after signing out does not
        // return here.
        finish();
    }

}
