// Stand-in for Firebase Auth's FacebookAuthProvider (no registry serves the Firebase SDK here).
package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Credentials from a Facebook login. */
public class FacebookAuthProvider {

  private FacebookAuthProvider() {
  }

  /** The account is known by the access token; Facebook gives no e-mail or name with it here. */
  public static AuthCredential getCredential(String accessToken) {
    return new AuthCredential() {
      @Override
      FirebaseUser account(FirebaseAuth auth) {
        String key = "facebook.com:" + accessToken;
        String uid = UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString();
        return auth.account(key, uid, null, null);
      }
    };
  }
}
