/*
 * Signs a user in through Google or Facebook, exchanges the provider credential for a Firebase
 * session, then reads the user's Firestore profile to decide where to go. onStart checks for an
 * existing Firebase user first. Otherwise the Google button starts an intent whose result comes
 * back through onActivityResult. The Facebook button starts a login whose result reaches the
 * callback on mCallbackManager only after onActivityResult forwards it. Both paths end in signIn,
 * which opens the seller or buyer main screen for a known profile and swaps in the sign-up
 * fragment when no profile document exists, with the progress overlay shown while a network step
 * runs.
 */
package com.renvoto.gomlaexpress.app.Fragments.Start;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvoto.gomlaexpress.app.Activities.Buyer.BuyerMainActivity;
import com.renvoto.gomlaexpress.app.Activities.Seller.SellerMainActivity;
import com.renvoto.gomlaexpress.app.Activities.Start.StartActivity;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.Validation;

import java.util.Arrays;

public class SignInFragment extends Fragment {
    private static final String TAG = SignInFragment.class.getSimpleName();
    @BindView(R.id.fragment_sign_in_fb_sing_in)
    Button fbSignInButton;
    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar progressBar;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;

    private Validation validation;
    private FirebaseFirestore firestore;
    private AppConfig appConfig;

    private String email, password, phoneNumber;
    /**
     * Shared Firebase Auth instance, set in init and read by onStart and both credential handlers
     * for the current user.
     */
    private FirebaseAuth mAuth;
    /**
     * Built in init with an ID-token request, which is what makes getIdToken usable later in
     * firebaseAuthWithGoogle.
     */
    private GoogleSignInClient mGoogleSignInClient;

    // FB
    CallbackManager mCallbackManager;

    // GG
    public static final int RC_SIGN_IN = 100;

    @OnClick(R.id.fragment_sign_in_google_sing_in)
    void googleSignIn() {
        signInWithGoogle();
    }

    /**
     * Starts Facebook login with email, profile and friends read permissions and registers the
     * callback for its outcome. The callback lives on mCallbackManager, so it only runs once
     * onActivityResult forwards the login activity's result to that manager.
     */
    @OnClick(R.id.fragment_sign_in_fb_sing_in)
    void fbSignIn() {
        LoginManager.getInstance()
                .logInWithReadPermissions(this, Arrays.asList("email", "public_profile", "user_friends"));

        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d(TAG, "facebook:onSuccess:" + loginResult);
                        // Success hands the token to Firebase; cancel and error only log, and
                        // since this path never showed the overlay the buttons stay usable.
                        handleFacebookAccessToken(loginResult.getAccessToken());
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "facebook:onCancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.d(TAG, "facebook:onError", error);
                        Log.d(TAG, "facebook:onError => " + error.getLocalizedMessage());
                        Log.d(TAG, "facebook:onError => " + error.getCause());
                        Log.d(TAG, "facebook:onError => " + error.getStackTrace());
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sign_in, container, false);
        // Binding has to happen here, before onStart, because onStart's toggleLayout touches
        // progressLayout and progressBar.
        ButterKnife.bind(this, rootView);

        init();

        return rootView;
    }

    /**
     * Creates the Firebase, Google and Facebook handles the sign-in flow uses; it runs again on
     * each view creation, replacing the previous ones.
     */
    private void init() {
        validation = new Validation();

        // FireBase variables
        appConfig = AppConfig.getInstance();
        mAuth = FirebaseAuth.getInstance();
        firestore = FirebaseFirestore.getInstance();

        // Google Sign
        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // Requesting the ID token with the web client id is what lets
        // GoogleAuthProvider.getCredential build a Firebase credential from the returned account.
        mGoogleSignInClient = GoogleSignIn.getClient(requireContext(), gso);

        // Facebook
        mCallbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Check if user is signed in (non-null) and update UI accordingly.
        toggleLayout(false);
        // A persisted Firebase session skips the sign-in buttons. The overlay stays up until
        // signIn navigates away, replaces this fragment or fails to read the profile.
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if (currentUser != null) {
            signIn(currentUser);
        } else {
            toggleLayout(true);
        }
    }

    /**
     * Google results are matched by RC_SIGN_IN, and every result, that one included, is also
     * passed to the Facebook callback manager, which is the only way the Facebook callback fires.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from activity (Google)
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when Google sign-in did not succeed, for example
                // when the user backs out; a null account is ignored without a message.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    firebaseAuthWithGoogle(account);
                }
            } catch (ApiException e) {
                // Google Sign In failed, update UI appropriately

                Log.d(TAG, "Google sign in failed : " + e.getStatusCode());
                Log.d(TAG, "Google sign in failed : " + e.getCause());
                Log.d(TAG, "Google sign in failed : " + e.toString());
                Toast.makeText(requireContext(), "Google sign in failed", Toast.LENGTH_LONG).show();
            }

        }
        // Result returned from callback manager (Facebook)
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Exchanges the Google ID token for a Firebase credential; the null second argument is the
     * access token, which this exchange does not use.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount googleSignInAccount) {
        toggleLayout(false);
        Log.d(TAG, "firebaseAuthWithGoogle:" + googleSignInAccount.getId());

        AuthCredential credential = GoogleAuthProvider.getCredential(googleSignInAccount.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // The overlay is hidden here, but signIn shows it again at once for the
                        // Firestore read.
                        toggleLayout(true);

                        // Sign in success, update UI with the signed-in user's information
                        Log.d(TAG, "signInWithCredential:success");
                        FirebaseUser user = mAuth.getCurrentUser();
                        signIn(user);
                    } else {
                        // If sign in fails, display a message to the user.
                        Log.d(TAG, "signInWithCredential:failure", task.getException());
                        Toast.makeText(requireContext(), "signInWithCredential:failure", Toast.LENGTH_LONG).show();
                        toggleLayout(true);
                    }
                });
    }

    /**
     * Same exchange as the Google path but with the Facebook access token string. The listener is
     * tied to the activity, so it is dropped if the activity stops before the task completes.
     */
    private void handleFacebookAccessToken(AccessToken token) {
        Log.d(TAG, "handleFacebookAccessToken:" + token);

        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(requireActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Log.d(TAG, "signInWithCredential:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            Log.d(TAG, "signInWithCredential: " + user.getEmail());
                            Log.d(TAG, "signInWithCredential: " + user.getPhotoUrl());

                            signIn(user);

                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            // No overlay change is needed on failure because the Facebook path
                            // never showed it.
                            Toast.makeText(requireContext(), "Authentication failed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The chosen account returns to onActivityResult under RC_SIGN_IN.
     */
    private void signInWithGoogle() {
        Intent intent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(intent, RC_SIGN_IN);
    }

    /**
     * Looks up users/{uid}. An existing document picks the destination by its is_seller flag and
     * finishes the start activity so Back does not return to sign-in. A missing document means a
     * first login, so the user goes on to the sign-up form.
     */
    private void signIn(FirebaseUser firebaseUser) {
        toggleLayout(false);
        firestore.collection("users")
                .document(firebaseUser.getUid())
                .get()
                .addOnSuccessListener(userDocumentSnapshot -> {
                    if (userDocumentSnapshot.exists()) {
                        // getBoolean gives a Boolean that is unboxed here, so every stored profile
                        // must carry is_seller or this line throws.
                        if (userDocumentSnapshot.getBoolean("is_seller")) {
                            startActivity(new Intent(getActivity(), SellerMainActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), BuyerMainActivity.class));
                        }
                        getActivity().finish();
                    } else {
                        manageFragments();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        // A failed read leaves the user on this screen with the buttons usable
                        // again.
                        toggleLayout(true);
                    }
                });
    }

    /**
     * true hides the overlay and spinner, false shows them; ContentLoadingProgressBar delays
     * showing and hiding, so a very short load may never flash the spinner.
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

    /**
     * Swaps the start container to a fresh SignUpFragment and stores it in StartActivity's static
     * fragment field. The animations are set before replace because a transaction applies them
     * only to operations added after the call; the last two pair run when the transaction is
     * popped.
     */
    private void manageFragments() {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left,
                R.anim.slide_from_left, R.anim.slide_to_right);
        Fragment fragment = new SignUpFragment();
        StartActivity.fragment = fragment;
        fragmentTransaction.replace(R.id.start_content, fragment);
        fragmentTransaction.commit();
    }

}
