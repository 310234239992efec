// Stand-in for Firestore's CollectionReference (no registry serves the Firebase SDK here).
package com.google.firebase.firestore;

import java.security.SecureRandom;
import java.util.Objects;

/** A collection path; as a Query it yields all of its documents. */
public class CollectionReference extends Query {

  private static final String ID_CHARACTERS =
      "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
  private static final SecureRandom RANDOM = new SecureRandom();

  CollectionReference(FirebaseFirestore firestore, String path) {
    super(firestore, path);
  }

  /** A reference to a new document with a random 20-character id; nothing is written. */
  public DocumentReference document() {
    StringBuilder id = new StringBuilder();
    for (int i = 0; i < 20; i++) {
      id.append(ID_CHARACTERS.charAt(RANDOM.nextInt(ID_CHARACTERS.length())));
    }
    return document(id.toString());
  }

  public DocumentReference document(String documentPath) {
    Objects.requireNonNull(documentPath, "Provided document path must not be null.");
    return new DocumentReference(firestore, path + "/" + documentPath);
  }
}
