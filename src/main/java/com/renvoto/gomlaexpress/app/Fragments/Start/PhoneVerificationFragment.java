/*
 * Runs the phone sign-in step through Firebase Auth. onCreateView binds the views and, only when
 * arguments exist, builds the callbacks before asking Firebase for a code, since verifyPhone hands
 * over mCallback and would otherwise pass null. onCodeSent stores the id that goToMain later pairs
 * with the PinView digits; onVerificationCompleted signs in without any typed code. Both paths end
 * in signinWithPhone, which opens SellerMainActivity on success. toggleLayout shows the progress
 * overlay while a request is pending, and each callback hides it again.
 */
package com.renvoto.gomlaexpress.app.Fragments.Start;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.view.PinView;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.renvoto.gomlaexpress.app.Activities.Seller.SellerMainActivity;
import com.renvoto.gomlaexpress.app.Activities.Start.StartActivity;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.Validation;
import com.stfalcon.smsverifycatcher.SmsVerifyCatcher;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Second step of phone sign-in. It requests an SMS code for the number passed in the arguments
 * under "phone_number", then signs in with the code typed into the PinView (or at once, when the
 * number is verified without one) and opens SellerMainActivity.
 */
public class PhoneVerificationFragment extends Fragment {

    /**
     * Log tag; only onCreateView uses it, to log the received arguments.
     */
    private static final String TAG = "PhoneVerificationFragment";
    @BindView(R.id.fragment_phone_verification_pin_view)
    PinView pinView;
    @BindView(R.id.fragment_phone_verification_next_btn)
    Button nextBtn;
    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar progressBar;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;
    private AppConfig appConfig;
    private FirebaseAuth mAuth;
    /**
     * The verification id delivered to onCodeSent. The SMS code is read into otp.
     */
    private String verificationId;
    private String otp, phoneNumber;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallback;
    private Validation validation;
    private SmsVerifyCatcher smsVerifyCatcher;


    public PhoneVerificationFragment() {
        // Required empty public constructor
    }

    /**
     * Bound to the next button; it reads whatever the PinView currently holds, complete or not.
     */
    @OnClick(R.id.fragment_phone_verification_next_btn)
    void goToMain() {

        otp = pinView.getText().toString();
        // Only an exception thrown while building the credential reaches this catch; a code that
        // Firebase rejects arrives later as a failed task in signinWithPhone.
        try {
            PhoneAuthCredential phoneAuthCredential;
            phoneAuthCredential = PhoneAuthProvider.getCredential(this.verificationId, otp);
            signinWithPhone(phoneAuthCredential);
        } catch (Exception e) {
            Toast toast = Toast.makeText(requireContext(), "Verification Code is wrong", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_phone_verification, container, false);
        // Binding has to come before verifyPhone, because toggleLayout touches the progress views
        // right away.
        ButterKnife.bind(this, view);
        init();
        appConfig = AppConfig.getInstance();
        Bundle args = getArguments();
        // With no arguments, no code is requested and goToMain has no verification id to pair the
        // typed code with.
        if (args != null) {

            // The callbacks must exist before verifyPhone runs, since it passes mCallback to
            // Firebase.
            startFirebaseLogin();
            Log.d(TAG, "onCreateView: args : " + args);
            verifyPhone(args.getString("phone_number"));
        }

        return view;
    }


    private void init() {
        mAuth = FirebaseAuth.getInstance();
        // Sets the language Firebase uses for the verification SMS, here Arabic.
        mAuth.setLanguageCode("ar");
        validation = new Validation();
    }


    /**
     * Shows the overlay, then requests a code with a 60-second timeout; the callbacks are tied to
     * the hosting activity.
     */
    private void verifyPhone(String phone) {
        toggleLayout(false);
        // Egyptian country code prefix
        PhoneAuthProvider.getInstance().
                verifyPhoneNumber("+20" + phone, 60, TimeUnit.SECONDS, Objects.requireNonNull(getActivity()), mCallback);
    }

    private void startFirebaseLogin() {

        // Each of the three callbacks hides the progress overlay, so the screen unlocks whether
        // the request succeeds, fails or only sends a code.
        mCallback = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(@NonNull PhoneAuthCredential phoneAuthCredential) {
                Toast.makeText(requireContext(), "Verification completed", Toast.LENGTH_SHORT).show();
                toggleLayout(true);
                signinWithPhone(phoneAuthCredential);
            }

            @Override
            public void onVerificationFailed(@NonNull FirebaseException e) {
                Toast.makeText(requireContext(), "Verification fialed", Toast.LENGTH_SHORT).show();
                toggleLayout(true);

            }

            @Override
            public void onCodeSent(@NonNull String verifyId, @NonNull PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                super.onCodeSent(verifyId, forceResendingToken);
                // Kept for goToMain, which needs it together with the typed code to build a
                // credential.
                verificationId = verifyId;
                Toast.makeText(requireContext(), "Code sent", Toast.LENGTH_SHORT).show();
                toggleLayout(true);


            }
        };
    }

    /**
     * Signs in asynchronously; the listener runs later, after Firebase answers, not during this
     * call.
     */
    private void signinWithPhone(PhoneAuthCredential phoneAuthCredential) {
        mAuth.signInWithCredential(phoneAuthCredential)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Toast.makeText(requireContext(), "isSuccessful OTP", Toast.LENGTH_SHORT).show();
                        // Empty when sign-in came from automatic verification, so the PinView line
                        // is colored green only after a typed code.
                        if (!pinView.getText().toString().isEmpty()) {
                            pinView.setLineColor(getResources().getColor(R.color.green));

                        }

                        Intent mainIntent = new Intent(requireContext(), SellerMainActivity.class);
                        startActivity(mainIntent);
                        // Finishing the start activity keeps the back button from returning to the
                        // sign-in screens.
                        requireActivity().finish();

                    } else {
                        Toast.makeText(requireContext(), "Incorrect OTP", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Replaces the start container with a new SignUpFragment and records it in
     * StartActivity.fragment; the four animations cover entering, leaving and both directions of
     * back navigation.
     */
    private void manageFragments() {
        FragmentTransaction fragmentTransaction = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
        StartActivity.fragment = new SignUpFragment();
        fragmentTransaction.replace(R.id.start_content, StartActivity.fragment);
        fragmentTransaction.commit();
    }

    /**
     * true means the request is done and hides the overlay; false shows it and blocks the form.
     */
    private void toggleLayout(boolean isLoaded) {
        if (isLoaded) {
            progressLayout.setVisibility(View.GONE);
            progressBar.hide();
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.show();
        }
    }



}
