// Stand-in for Firebase Auth's FirebaseAuth (no registry serves the Firebase SDK here). Accounts
// live in this app's instance, so each new application starts with none and nobody signed in.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;

/** Signs users in with provider credentials and remembers who is signed in. */
public class FirebaseAuth {

  /** Accounts by the provider identity that made them. */
  private final Map<String, FirebaseUser> users = new HashMap<>();
  /** Phone verifications that were sent: verification id to phone number and to SMS code. */
  final Map<String, String> verifiedNumbers = new HashMap<>();
  final Map<String, String> sentCodes = new HashMap<>();

  private FirebaseUser currentUser;

  private FirebaseAuth(FirebaseApp app) {
  }

  public static FirebaseAuth getInstance() {
    return FirebaseApp.getInstance().get(FirebaseAuth.class, FirebaseAuth::new);
  }

  public FirebaseUser getCurrentUser() {
    return currentUser;
  }

  public void signOut() {
    currentUser = null;
  }

  /** The language of the SMS messages and e-mails; the codes logged here have none. */
  public void setLanguageCode(String languageCode) {
  }

  /** Signs in the credential's account, making it on first use, or fails as the back end would. */
  public Task<AuthResult> signInWithCredential(AuthCredential credential) {
    FirebaseUser user;
    try {
      user = credential.account(this);
    } catch (FirebaseException e) {
      return Tasks.forException(e);
    }
    currentUser = user;
    return Tasks.forResult(() -> user);
  }

  /** The account known by {@code key}, made with the given profile the first time. */
  FirebaseUser account(String key, String uid, String email, String displayName) {
    return users.computeIfAbsent(key, k -> new FirebaseUser(uid, email, displayName));
  }
}
