package com.renvoto.gomlaexpress.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvoto.gomlaexpress.app.Helpers.SessionManager;
import com.renvoto.gomlaexpress.app.Models.User;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/** Accounts and data for tests, put in the way the app and the sign-in services do. */
public final class Backend {

  private Backend() {
  }

  /** Runs what is posted to the main thread: Task listeners and snapshot callbacks. */
  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** An id token as Google sign-in returns it: a JWT whose claims name the account. */
  public static String googleIdToken(String uid, String email, String name) throws Exception {
    JSONObject claims = new JSONObject().put("sub", uid).put("email", email).put("name", name);
    int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
    return Base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
        + Base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8), flags) + ".";
  }

  /** Signs in with Google and, when {@code isSeller} is not null, stores the user's profile. */
  public static FirebaseUser signIn(String uid, Boolean isSeller) throws Exception {
    String name = "User " + uid;
    String email = uid + "@example.com";
    FirebaseAuth.getInstance().signInWithCredential(
        GoogleAuthProvider.getCredential(googleIdToken(uid, email, name), null));
    if (isSeller != null) {
      FirebaseFirestore.getInstance().collection("users").document(uid).set(
          new User(uid, email, name, "1001234567", "Cairo", "default", "", isSeller));
    }
    new SessionManager(RuntimeEnvironment.getApplication()).setFirstTIme(false);
    idle();
    return FirebaseAuth.getInstance().getCurrentUser();
  }

  /** A small JPEG in the app's cache folder, as the image picker leaves a picked picture. */
  public static Uri picture(String name) throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.rgb(200, 120, 40));
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    return Uri.fromFile(file);
  }
}
