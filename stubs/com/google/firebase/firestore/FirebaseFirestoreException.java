// Stand-in for Firestore's FirebaseFirestoreException (no registry serves the Firebase SDK here).
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

/** A failed Firestore operation, such as an update of a document that does not exist. */
public class FirebaseFirestoreException extends FirebaseException {
  public FirebaseFirestoreException(String detailMessage) {
    super(detailMessage);
  }
}
