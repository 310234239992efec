// Stand-in for Firebase Auth's FacebookAuthProvider (no registry serves the Firebase SDK here).
package com.google.firebase.auth;

import com.facebook.internal.ProfileInformationCache;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Credentials from a Facebook login. */
public class FacebookAuthProvider {

  private FacebookAuthProvider() {
  }

  /**
   * The account is known by the access token; its name and e-mail come from the Graph profile
   * that the Facebook SDK holds for that token.
   */
  public static AuthCredential getCredential(String accessToken) {
    return new AuthCredential() {
      @Override
      FirebaseUser account(FirebaseAuth auth) {
        String key = "facebook.com:" + accessToken;
        String uid = UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString();
        JSONObject profile = ProfileInformationCache.getProfileInformation(accessToken);
        if (profile == null) {
          profile = new JSONObject();
        }
        return auth.account(key, uid, profile.optString("email", null),
            profile.optString("name", null));
      }
    };
  }
}
