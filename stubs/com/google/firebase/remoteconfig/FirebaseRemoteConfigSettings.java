// Stand-in for Firebase Remote Config's settings (no registry serves the Firebase SDK here).
package com.google.firebase.remoteconfig;

/** How FirebaseRemoteConfig fetches; with no config server here, no setting changes anything. */
public class FirebaseRemoteConfigSettings {

  private FirebaseRemoteConfigSettings() {
  }

  public static class Builder {

    public Builder setDeveloperModeEnabled(boolean enabled) {
      return this;
    }

    public FirebaseRemoteConfigSettings build() {
      return new FirebaseRemoteConfigSettings();
    }
  }
}
