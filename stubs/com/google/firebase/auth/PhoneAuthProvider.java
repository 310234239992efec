// Stand-in for Firebase Auth's PhoneAuthProvider (no registry serves the Firebase SDK here). With
// no SMS gateway, the code "arrives" as a log line (tag PhoneAuthProvider), as a device would
// receive it.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/** Sends SMS verification codes and turns a received code into a credential. */
public class PhoneAuthProvider {

  private static final String TAG = "PhoneAuthProvider";

  private final FirebaseAuth auth;

  private PhoneAuthProvider(FirebaseAuth auth) {
    this.auth = auth;
  }

  public static PhoneAuthProvider getInstance() {
    return new PhoneAuthProvider(FirebaseAuth.getInstance());
  }

  /**
   * Sends a six-digit code to {@code phoneNumber} (E.164, e.g. +201001234567) and reports the
   * verification id through {@code callbacks} on the main thread.
   */
  public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
      OnVerificationStateChangedCallbacks callbacks) {
    Handler mainThread = new Handler(Looper.getMainLooper());
    if (phoneNumber == null || !phoneNumber.matches("\\+[1-9][0-9]{6,14}")) {
      FirebaseException e = new FirebaseException("The format of the phone number provided is"
          + " incorrect. Please enter the phone number in a format that can be parsed into E.164"
          + " format.");
      mainThread.post(() -> callbacks.onVerificationFailed(e));
      return;
    }
    String verificationId = UUID.randomUUID().toString();
    String code = String.format(Locale.ROOT, "%06d", new SecureRandom().nextInt(1_000_000));
    auth.verifiedNumbers.put(verificationId, phoneNumber);
    auth.sentCodes.put(verificationId, code);
    Log.i(TAG, "SMS to " + phoneNumber + ": " + code + " is your verification code.");
    mainThread.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
  }

  public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
    if (TextUtils.isEmpty(verificationId) || TextUtils.isEmpty(smsCode)) {
      throw new IllegalArgumentException("Cannot create PhoneAuthCredential without either"
          + " verificationProof, sessionInfo, temporary proof, or enrollment ID.");
    }
    return new PhoneAuthCredential(verificationId, smsCode);
  }

  /** What happens to a verifyPhoneNumber request. */
  public abstract static class OnVerificationStateChangedCallbacks {

    public abstract void onVerificationCompleted(PhoneAuthCredential credential);

    public abstract void onVerificationFailed(FirebaseException e);

    public void onCodeSent(String verificationId, ForceResendingToken token) {
    }
  }

  /** Lets a later request resend the code without a new verification. */
  public static class ForceResendingToken {

    ForceResendingToken() {
    }
  }
}
