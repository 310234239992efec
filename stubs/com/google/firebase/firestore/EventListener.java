// Stand-in for Firestore's EventListener (no registry serves the Firebase SDK here).
package com.google.firebase.firestore;

/** Receives snapshot events; error is null when value is set. */
public interface EventListener<T> {
  void onEvent(T value, FirebaseFirestoreException error);
}
