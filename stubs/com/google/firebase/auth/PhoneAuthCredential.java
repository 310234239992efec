// Stand-in for Firebase Auth's PhoneAuthCredential (no registry serves the Firebase SDK here).
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** A verification id with the SMS code the user typed for it. */
public class PhoneAuthCredential extends AuthCredential {

  private final String verificationId;
  private final String smsCode;

  PhoneAuthCredential(String verificationId, String smsCode) {
    this.verificationId = verificationId;
    this.smsCode = smsCode;
  }

  /** The account of the verified phone number, when the code is the one sent for that id. */
  @Override
  FirebaseUser account(FirebaseAuth auth) throws FirebaseException {
    String phoneNumber = auth.verifiedNumbers.get(verificationId);
    if (phoneNumber == null) {
      throw new FirebaseException(
          "The verification ID used to create the phone auth credential is invalid.");
    }
    if (!smsCode.equals(auth.sentCodes.get(verificationId))) {
      throw new FirebaseException("The sms verification code used to create the phone auth"
          + " credential is invalid. Please resend the verification code sms and be sure to use"
          + " the verification code provided by the user.");
    }
    String key = "phone:" + phoneNumber;
    String uid = UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString();
    return auth.account(key, uid, null, null);
  }
}
