// Stand-in for Firebase Auth's GoogleAuthProvider (no registry serves the Firebase SDK here).
package com.google.firebase.auth;

import android.text.TextUtils;
import android.util.Base64;

import com.google.firebase.FirebaseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** Credentials from a Google sign-in. */
public class GoogleAuthProvider {

  private GoogleAuthProvider() {
  }

  public static AuthCredential getCredential(String idToken, String accessToken) {
    if (TextUtils.isEmpty(idToken) && TextUtils.isEmpty(accessToken)) {
      throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
    }
    return new AuthCredential() {
      /** The account is the ID token's subject; its e-mail and name come from the same claims. */
      @Override
      FirebaseUser account(FirebaseAuth auth) throws FirebaseException {
        try {
          String[] parts = idToken.split("\\.");
          byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
          JSONObject claims = new JSONObject(new String(payload, StandardCharsets.UTF_8));
          return auth.account("google.com:" + claims.getString("sub"), claims.getString("sub"),
              claims.optString("email", null), claims.optString("name", null));
        } catch (RuntimeException | JSONException e) {
          throw new FirebaseException("Invalid Idp Response: the Google id_token is malformed.", e);
        }
      }
    };
  }
}
