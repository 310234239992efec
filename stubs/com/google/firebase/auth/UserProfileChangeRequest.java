// Stand-in for Firebase Auth's UserProfileChangeRequest (no registry serves the Firebase SDK here).
package com.google.firebase.auth;

/** The profile fields FirebaseUser.updateProfile changes. */
public class UserProfileChangeRequest {

  final String displayName;

  private UserProfileChangeRequest(String displayName) {
    this.displayName = displayName;
  }

  public static class Builder {

    private String displayName;

    public Builder setDisplayName(String displayName) {
      this.displayName = displayName;
      return this;
    }

    public UserProfileChangeRequest build() {
      return new UserProfileChangeRequest(displayName);
    }
  }
}
