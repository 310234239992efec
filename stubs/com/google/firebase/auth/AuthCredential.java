// Stand-in for Firebase Auth's AuthCredential (no registry serves the Firebase SDK here).
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/** Proof of an account at a sign-in provider, handed to FirebaseAuth.signInWithCredential. */
public abstract class AuthCredential {

  AuthCredential() {
  }

  /** The account this credential names, or the error the back end would refuse it with. */
  abstract FirebaseUser account(FirebaseAuth auth) throws FirebaseException;
}
