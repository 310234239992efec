// Stand-in for Firestore's ListenerRegistration (no registry serves the Firebase SDK here).
package com.google.firebase.firestore;

/** A snapshot listener's registration; remove() stops its callbacks. */
public interface ListenerRegistration {
  void remove();
}
