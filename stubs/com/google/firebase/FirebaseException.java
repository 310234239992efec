// Stand-in for Firebase's FirebaseException (no registry serves the Firebase SDK here).
package com.google.firebase;

/** The base of the exceptions Firebase services fail with. */
public class FirebaseException extends Exception {

  public FirebaseException(String detailMessage) {
    super(detailMessage);
  }

  public FirebaseException(String detailMessage, Throwable cause) {
    super(detailMessage, cause);
  }
}
