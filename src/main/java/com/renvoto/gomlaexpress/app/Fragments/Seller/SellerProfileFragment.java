/*
 * Shows and edits the signed-in seller's profile stored in the Firestore document users/{uid}, and
 * also offers picture upload, feedback, app sharing and sign-out. Each resume reloads that
 * document into the header and the form under a progress overlay, so onResume must have set
 * currentUserId before the other actions use it. The update button validates the three contact
 * fields and copies them into the username, phone and location fields. Only then does it write
 * them to Firestore and to the auth profile's display name. A picked picture is handed to an
 * upload service and also kept in pickedPp, which the next reload shows instead of the stored
 * image.
 */
package com.renvoto.gomlaexpress.app.Fragments.Seller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;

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
import com.renvoto.gomlaexpress.app.App.ImagePickerActivity;
import com.renvoto.gomlaexpress.app.App.MyUploadService;
import com.renvoto.gomlaexpress.app.Fragments.Start.SignInFragment;
import com.renvoto.gomlaexpress.app.Models.Feedback;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.ImageViewUtils;
import com.renvoto.gomlaexpress.app.Utils.Validation;

import java.util.HashMap;
import java.util.Map;

/**
 * The seller's own profile: the header and picture as in the buyer's ProfileFragment, and below it
 * the settings of BuyerSettingsActivity (contact details, feedback, share, sign out).
 */
public class SellerProfileFragment extends Fragment {

    /**
     * Request code sent with the picker intent; onActivityResult acts only on results carrying it,
     * so results of other requests are ignored.
     */
    private static final int REQUEST_IMAGE = 100;

    @BindView(R.id.fragment_seller_profile_user_pp)
    ImageView userPpImg;
    @BindView(R.id.fragment_seller_profile_username)
    TextView usernameTextView;
    @BindView(R.id.fragment_seller_profile_location)
    TextView userLocation;
    @BindView(R.id.fragment_seller_profile_add_profile_pic)
    ImageView addPpImgView;
    @BindView(R.id.fragment_seller_profile_username_text_input_layout)
    TextInputLayout usernameInputLayout;
    @BindView(R.id.fragment_seller_profile_username_edit_text)
    TextInputEditText usernameEditText;
    @BindView(R.id.fragment_seller_profile_email_text_input_layout)
    TextInputLayout emailInputLayout;
    @BindView(R.id.fragment_seller_profile_email_edit_text)
    TextInputEditText emailEditText;
    @BindView(R.id.fragment_seller_profile_phone_text_input_layout)
    TextInputLayout phoneInputLayout;
    @BindView(R.id.fragment_seller_profile_phone_edit_text)
    TextInputEditText phoneEditText;
    @BindView(R.id.fragment_seller_profile_location_text_input_layout)
    TextInputLayout locationInputLayout;
    @BindView(R.id.fragment_seller_profile_location_edit_text)
    TextInputEditText locationEditText;
    @BindView(R.id.fragment_seller_profile_feedback_text_input_layout)
    TextInputLayout feedbackInputLayout;
    @BindView(R.id.fragment_seller_profile_feedback_edit_text)
    TextInputEditText feedbackEditText;
    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar progressBar;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;

    private FirebaseAuth mAuth;
    private FirebaseFirestore firestore;
    private Validation validation;
    /**
     * Set in onResume only when a user is signed in, and read by getUserData, the picture upload
     * and the feedback record, so it is null until the first resume with a signed-in user.
     */
    private String currentUserId;
    /**
     * The last inputs that passed validation, as in BuyerSettingsActivity.
     */
    private String username, phone, location, feedback;
    /**
     * The picture picked here last; see ProfileFragment.
     */
    private Uri pickedPp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_seller_profile, container, false);
        // Binding must run before any bound view is touched, because the Firestore callbacks and
        // the click handlers all use these fields.
        ButterKnife.bind(this, rootView);
        validation = new Validation();
        mAuth = FirebaseAuth.getInstance();
        firestore = FirebaseFirestore.getInstance();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // As in BuyerSettingsActivity, unsaved edits are replaced by the stored values on return.
        FirebaseUser user = mAuth.getCurrentUser();
        // With no signed-in user nothing is loaded, and the form keeps whatever it showed before.
        if (user != null) {
            currentUserId = user.getUid();
            getUserData();
        }
    }

    private void getUserData() {
        // The overlay stays up until one of the two listeners below hides it, so it is hidden on
        // both success and failure.
        toggleLayout(false);
        firestore.collection("users").document(currentUserId).get().addOnSuccessListener(documentSnapshot -> {
            // A missing document leaves every view as it was, but the overlay is still hidden
            // after this block.
            if (documentSnapshot.exists()) {
                usernameTextView.setText(documentSnapshot.getString("username"));
                userLocation.setText(documentSnapshot.getString("location"));
                String image = documentSnapshot.getString("image");
                // A picture picked in this fragment takes the place of the stored image, so the
                // header shows the new picture even while the stored value may still be the older
                // one.
                if (pickedPp != null) {
                    image = pickedPp.toString();
                }
                ImageViewUtils.circularImage(requireContext(), userPpImg, image);
                emailEditText.setText(documentSnapshot.getString("email"));
                usernameEditText.setText(documentSnapshot.getString("username"));
                phoneEditText.setText(documentSnapshot.getString("phone"));
                locationEditText.setText(documentSnapshot.getString("location"));
            }
            toggleLayout(true);
        }).addOnFailureListener(e -> {
            Toast.makeText(requireContext(), R.string.error_getting_info, Toast.LENGTH_LONG).show();
            toggleLayout(true);
        });
    }

    @OnClick(R.id.fragment_seller_profile_add_profile_pic)
    void addPp() {
        // Asks the picker for a square crop: the aspect ratio is locked to 1 by 1, and the crop is
        // not circular.
        Intent intent = new Intent(requireContext(), ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);
        intent.putExtra("circle_crop", false);
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results of other request codes change nothing, so pickedPp keeps its
        // previous value.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // The picked file's Uri comes back under the "path" extra and is kept, so the
            // getUserData run from onResume after this result shows it.
            pickedPp = data.getParcelableExtra("path");
            // The upload itself runs in MyUploadService; this fragment only hands it the action,
            // the file, the user id and the profile-picture flag, and it neither waits for nor
            // receives the upload's result.
            Intent intent = new Intent(requireContext(), MyUploadService.class)
                    .setAction("action_upload")
                    .putExtra("extra_pp_flag", true)
                    .putExtra("extra_user_uid", currentUserId)
                    .putExtra("extra_file_uri", pickedPp);
            requireContext().startService(intent);
        }
    }

    @OnClick(R.id.fragment_seller_profile_update_btn)
    void update() {
        // Nothing is written unless all three contact fields pass; updateContact then uses the
        // values that validateContact has just stored.
        if (validateContact()) {
            updateContact();
        }
    }

    private void updateContact() {
        toggleLayout(false);
        FirebaseUser user = mAuth.getCurrentUser();
        // The auth display name is changed without waiting for its result, separately from the
        // Firestore write below.
        user.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(username).build());

        // Only these three keys change, because update() leaves the email, the image and every
        // other key in the document as they are.
        Map<String, Object> update = new HashMap<>();
        update.put("username", username);
        update.put("location", location);
        update.put("phone", phone);
        // The complete listener hides the overlay on success and failure alike, and the failure
        // listener also shows a toast.
        firestore.collection("users").document(user.getUid()).update(update)
                .addOnSuccessListener(aVoid -> {
                    // The header is refreshed from the saved values only after the write succeeds.
                    usernameTextView.setText(username);
                    userLocation.setText(location);
                })
                .addOnCompleteListener(task -> toggleLayout(true))
                .addOnFailureListener(e -> Toast.makeText(requireContext(), R.string.error_updating_info, Toast.LENGTH_LONG).show());
    }

    @OnClick(R.id.fragment_seller_profile_location_edit_text)
    void showLocationDialog() {
        View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_select_location, null);
        TextView done = dialogView.findViewById(R.id.dialog_select_location_done);
        RadioGroup radioGroup = dialogView.findViewById(R.id.dialog_select_location_radio_group);
        AlertDialog alertDialog = new AlertDialog.Builder(requireContext()).setView(dialogView).create();

        // Each radio button's id is its index in the locations array.
        String[] locations = getResources().getStringArray(R.array.locations);
        for (int i = 0; i < locations.length; i++) {
            RadioButton rbn = new RadioButton(requireContext());
            rbn.setText(locations[i]);
            rbn.setTextAppearance(requireContext(), R.style.primary_text_bold);
            rbn.setId(i);
            radioGroup.addView(rbn);
            // The entry equal to the current field text is preselected; for example, with
            // locations A, B and C and a field reading B, button 1 is checked, and no match leaves
            // every button unchecked.
            if (locations[i].equals(locationEditText.getText().toString())) {
                rbn.setChecked(true);
            }
        }

        done.setOnClickListener(v -> {
            // With nothing checked the group returns -1 (View.NO_ID), so the lookup gives null and
            // the field stays unchanged while the dialog still closes.
            RadioButton radioButton = dialogView.findViewById(radioGroup.getCheckedRadioButtonId());
            if (radioButton != null) {
                locationEditText.setText(radioButton.getText());
            }
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    @OnClick(R.id.fragment_seller_profile_logout)
    void logout() {
        // Does nothing if no user is signed in.
        if (mAuth.getCurrentUser() != null) {
            mAuth.signOut();
            // Clears the Facebook login session as well as the Firebase one.
            LoginManager.getInstance().logOut();
            // The static field is set before the launch, so it already holds a new SignInFragment
            // when StartActivity starts.
            StartActivity.fragment = new SignInFragment();
            startActivity(new Intent(requireContext(), StartActivity.class));
            // Finishing the host activity removes it from the back stack, so pressing back on the
            // start screen does not return to this profile.
            requireActivity().finish();
        }
    }

    @OnClick(R.id.fragment_seller_profile_send_feedback_btn)
    void sendFeedback() {
        if (validateFeedback()) {
            toggleLayout(false);
            String feedbackId = firestore.collection("feedback").document().getId();
            firestore.collection("feedback").document(feedbackId)
                    .set(new Feedback(feedbackId, feedback, currentUserId))
                    .addOnCompleteListener(task -> toggleLayout(true))
                    .addOnFailureListener(e -> Toast.makeText(requireContext(), R.string.error_sending_feedback, Toast.LENGTH_LONG).show());
            // The field is cleared right after the write starts, without waiting for its outcome.
            feedbackEditText.setText("");
            feedbackEditText.clearFocus();
        }
    }

    @OnClick(R.id.fragment_seller_profile_share_app)
    void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The message is the share text followed directly by the store listing address for this
        // app's package name, then a blank line.
        String shareMessage = getString(R.string.share_gomla) + "https://play.google.com/store/apps/details?id=" + requireContext().getPackageName() + "\n\n";
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        // The chooser lets the user pick the app to share with, under the title choose_one.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.choose_one)));
    }

    private boolean validateContact() {
        // Separate statements, so every field gets its error state in one pass.
        boolean validUsername = validation.validate(validation.validateName(validation.getInput(usernameEditText)), usernameInputLayout, usernameEditText, getString(R.string.empty_username), getString(R.string.invalid_username));
        boolean validPhone = validation.validate(validation.validatePhone(validation.getInput(phoneEditText)), phoneInputLayout, phoneEditText, getString(R.string.empty_phone), getString(R.string.invalid_phone));
        boolean validLocation = validation.validate(validation.validateName(validation.getInput(locationEditText)), locationInputLayout, locationEditText, getString(R.string.empty_location), getString(R.string.invalid_location));

        // Each value is read again from its field here rather than reused from the checks above.
        if (validUsername && validPhone && validLocation) {
            username = validation.getInput(usernameEditText);
            phone = validation.getInput(phoneEditText);
            location = validation.getInput(locationEditText);
            return true;
        }
        return false;
    }

    private boolean validateFeedback() {
        // The feedback text goes through the same validateName check as the username, but with its
        // own empty and invalid messages.
        if (validation.validate(validation.validateName(validation.getInput(feedbackEditText)), feedbackInputLayout, feedbackEditText, getString(R.string.empty_feedback), getString(R.string.invalid_feedback))) {
            feedback = validation.getInput(feedbackEditText);
            return true;
        }
        return false;
    }

    /**
     * true hides the overlay and false shows it.
     */
    private void toggleLayout(boolean isEnabled) {
        if (isEnabled) {
            progressLayout.setVisibility(View.GONE);
            // ContentLoadingProgressBar may delay its own show and hide to avoid flicker, while
            // the layout's visibility changes at once.
            progressBar.hide();
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.show();
        }
    }
}
