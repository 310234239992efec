// Stand-in for Firebase Auth's FirebaseUser (no registry serves the Firebase SDK here).
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** A signed-up account: its id and the profile its provider gave or updateProfile set. */
public class FirebaseUser {

  private final String uid;
  private final String email;
  private String displayName;

  FirebaseUser(String uid, String email, String displayName) {
    this.uid = uid;
    this.email = email;
    this.displayName = displayName;
  }

  public String getUid() {
    return uid;
  }

  public String getEmail() {
    return email;
  }

  public String getDisplayName() {
    return displayName;
  }

  /** No provider here gives a picture. */
  public Uri getPhotoUrl() {
    return null;
  }

  /** Sets the fields the request carries; the others keep their values. */
  public Task<Void> updateProfile(UserProfileChangeRequest request) {
    if (request.displayName != null) {
      displayName = request.displayName;
    }
    return Tasks.forResult(null);
  }
}
