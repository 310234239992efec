/*
 * Collects the remaining profile details for a user who is signed in to Firebase but has no
 * Firestore profile yet. init fills in and locks the email and display name from the current
 * Firebase user; the user then enters a phone number, picks a location from a dialog and taps
 * buyer or seller. The next button runs validateInput, which copies the fields into member strings
 * only when every check passes, and signUp then writes a User document under the uid and opens the
 * matching main screen. The buyer or seller choice is kept both in isSeller and in the two
 * layouts' alpha, which validation reads.
 */
package com.renvoto.gomlaexpress.app.Fragments.Start;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvoto.gomlaexpress.app.Activities.Buyer.BuyerMainActivity;
import com.renvoto.gomlaexpress.app.Activities.Seller.SellerMainActivity;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.Models.User;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.Validation;

public class SignUpFragment extends Fragment {

    private static final String TAG = SignUpFragment.class.getSimpleName();
    @BindView(R.id.fragment_sign_up_next_btn)
    Button nextButton;
    @BindView(R.id.fragment_sign_up_username_edit_text)
    TextInputEditText usernameEditText;
    @BindView(R.id.fragment_sign_up_username_text_input_layout)
    TextInputLayout usernameInputLayout;
    @BindView(R.id.fragment_sign_up_email_edit_text)
    TextInputEditText emailEditText;
    @BindView(R.id.fragment_sign_up_email_text_input_layout)
    TextInputLayout emailInputLayout;
    @BindView(R.id.fragment_sign_up_phone_edit_text)
    TextInputEditText phoneEditText;
    @BindView(R.id.fragment_sign_up_phone_text_input_layout)
    TextInputLayout phoneInputLayout;
    @BindView(R.id.fragment_sign_up_location_edit_text)
    TextInputEditText locationEditText;
    @BindView(R.id.fragment_sign_up_location_text_input_layout)
    TextInputLayout locationInputLayout;
    @BindView(R.id.fragment_sign_up_buyer_layout)
    LinearLayout buyerLayout;
    @BindView(R.id.fragment_sign_up_seller_layout)
    LinearLayout sellerLayout;
    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar progressBar;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;

    private Validation validation;
    private FirebaseFirestore firestore;
    private AppConfig appConfig;
    private String username, email, phone, location;
    private boolean isSeller = false;
    /**
     * Set true once a type layout is found active and never reset afterwards.
     */
    boolean typeFlag = false;
    /**
     * Alpha of the chosen and unchosen type layouts; validateInput detects a choice by comparing
     * against activeAlpha, so these values also drive validation.
     */
    private float activeAlpha = 1.0f, inactiveAlpha = 0.25f;
    private FirebaseAuth mAuth;
    /**
     * Read once in init; signUp takes the uid for the document id from it.
     */
    private FirebaseUser firebaseUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sign_up, container, false);
        ButterKnife.bind(this, rootView);

        init();

        // Get data from args
        if (getArguments() != null) {
            Log.d(TAG, "onCreateView: args : " + getArguments().getSerializable("user_obj"));
            FirebaseUser user = (FirebaseUser) getArguments().getSerializable("user_obj");
            Log.d(TAG, "onCreateView: args : " + user.getEmail());
        }
        return rootView;
    }

    private void init() {
        validation = new Validation();

        // FireBase variables
        mAuth = FirebaseAuth.getInstance();
        firestore = FirebaseFirestore.getInstance();
        appConfig = AppConfig.getInstance();


        // Requires a signed-in user, since getCurrentUser is null otherwise and the next line
        // fails. The email and name come from the provider and are disabled so they cannot be
        // edited.
        firebaseUser = mAuth.getCurrentUser();
        emailEditText.setText(firebaseUser.getEmail());
        emailEditText.setEnabled(false);
        usernameEditText.setText(firebaseUser.getDisplayName());
        usernameEditText.setEnabled(false);
    }

    @OnClick(R.id.fragment_sign_up_location_edit_text)
    void showLocationDialog() {
        buildChooseLocationDialog();
    }

    /**
     * Selecting a type sets isSeller and dims the other layout; the user can switch as often as
     * they like before submitting.
     */
    @OnClick(R.id.fragment_sign_up_buyer_layout)
    void setBuyer() {
        isSeller = false;
        buyerLayout.setAlpha(activeAlpha);
        sellerLayout.setAlpha(inactiveAlpha);
    }

    @OnClick(R.id.fragment_sign_up_seller_layout)
    void setSeller() {
        isSeller = true;
        sellerLayout.setAlpha(activeAlpha);
        buyerLayout.setAlpha(inactiveAlpha);
    }

    @OnClick(R.id.fragment_sign_up_next_btn)
    void goToMain() {
        if (validateInput()) {
            signUp();
        }
    }

    /**
     * set creates or overwrites users/{uid}, so submitting again replaces the whole profile; the
     * two literal "default" values fill the constructor slots between location and isSeller.
     */
    private void signUp() {
        toggleLayout(false);
        User user = new User(firebaseUser.getUid(), email, username, phone, location, "default", "default", isSeller);

        firestore.collection("users")
                    .document(user.getId())
                    .set(user)
                    .addOnSuccessListener(aVoid -> {
                        // Left before the write finished: there is no activity to start from.
                        if (getActivity() == null) {
                            return;
                        }
                        if (isSeller) {
                            // Intent main
                            startActivity(new Intent(getActivity(), SellerMainActivity.class));

                        } else {
                            // Intent main
                            startActivity(new Intent(getActivity(), BuyerMainActivity.class));
                        }
                        // Finishing the start activity takes the sign-in and sign-up screens off
                        // the back stack.
                        getActivity().finish();

                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.w(TAG, "Error adding document", e);
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                            // The overlay is hidden only on failure; on success the activity is
                            // finishing anyway.
                            toggleLayout(true);
                        }
                    });
    }

    /**
     * All four checks run as separate statements before being combined, so each invalid field
     * shows its own error at once instead of stopping at the first.
     */
    private boolean validateInput() {

        boolean emailFlag = validation.validate(validation.validateEmail(validation.getInput(emailEditText)), emailInputLayout, emailEditText, getString(R.string.empty_email), getString(R.string.invalid_email));
        boolean usernameFlag = validation.validate(validation.validateName(validation.getInput(usernameEditText)), usernameInputLayout, usernameEditText, getString(R.string.empty_username), getString(R.string.invalid_username));
        boolean phoneFlag = validation.validate(validation.validatePhone(validation.getInput(phoneEditText)), phoneInputLayout, phoneEditText, getString(R.string.empty_phone), getString(R.string.invalid_phone));
        // Location is checked with the name rule, as it holds the text of a chosen location.
        boolean locationFlag = validation.validate(validation.validateName(validation.getInput(locationEditText)), locationInputLayout, locationEditText, getString(R.string.empty_location), getString(R.string.invalid_location));


        // A choice counts when either layout has full alpha; with neither active the user only
        // gets a toast and no field error.
        if (!(sellerLayout.getAlpha() == activeAlpha) && !(buyerLayout.getAlpha() == activeAlpha)) {
            Toast.makeText(requireContext(), R.string.invalid_type, Toast.LENGTH_LONG).show();
        } else {
            typeFlag = true;
        }

        // Fields are copied only when everything passes, so signUp always writes values that
        // passed validation.
        if (emailFlag && usernameFlag && phoneFlag && locationFlag && typeFlag) {
            email = validation.getInput(emailEditText);
            username = validation.getInput(usernameEditText);
            phone = validation.getInput(phoneEditText);
            location = validation.getInput(locationEditText);
            return true;
        }
        return false;
    }

    /**
     * Builds a fresh radio list from the locations array each time the field is tapped and shows
     * it in a dialog whose done button copies the checked entry into the location field.
     */
    private void buildChooseLocationDialog() {
        AlertDialog.Builder locationDialogBuilder = new AlertDialog.Builder(requireContext());
        View locationView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_select_location, null);
        RadioGroup locationRadioGroup = locationView.findViewById(R.id.dialog_select_location_radio_group);
        locationDialogBuilder.setView(locationView);

        AlertDialog locationDialog = locationDialogBuilder.create();
        // Adjust-resize lets the dialog shrink when the keyboard opens.
        locationDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        for (int i = 0; i < getResources().getStringArray(R.array.locations).length; i++) {
            RadioButton radioButton = new RadioButton(requireContext());
            radioButton.setText(getResources().getStringArray(R.array.locations)[i]);
            radioButton.setTypeface(Typeface.createFromAsset(requireContext().getAssets(), "fonts/font_bold.ttf"));
            // Ids are the array indexes, so findViewById in the done handler can find the checked
            // button. getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById
            // returns null for -1.
            radioButton.setId(i);
            locationRadioGroup.addView(radioButton);

            // Reopening the dialog therefore shows the previous choice already checked.
            if (radioButton.getText().equals(locationEditText.getText().toString())) {
                radioButton.setChecked(true);
            }
        }


        locationView.findViewById(R.id.dialog_select_location_done).setOnClickListener(v -> {
            int checkedId = locationRadioGroup.getCheckedRadioButtonId();

            RadioButton checkedRadioButton = locationView.findViewById(checkedId);
            // Nothing selected: keep the current location
            if (checkedRadioButton != null) {
                locationEditText.setText(checkedRadioButton.getText());
            }
            locationDialog.dismiss();
        });
        locationDialog.show();
    }

    /**
     * Same overlay switch as on the sign-in screen: true hides the overlay and spinner, false
     * shows them.
     */
    private void toggleLayout(boolean stopLoading) {
        if (stopLoading) {
            progressLayout.setVisibility(View.GONE);
            progressBar.hide();
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.show();
        }
    }

}
