// Stand-in for Firebase Auth's AuthResult (no registry serves the Firebase SDK here).
package com.google.firebase.auth;

/** The result of a successful sign-in. */
public interface AuthResult {

  FirebaseUser getUser();
}
