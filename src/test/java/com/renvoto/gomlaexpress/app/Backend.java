package com.renvoto.gomlaexpress.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvoto.gomlaexpress.app.Helpers.SessionManager;
import com.renvoto.gomlaexpress.app.Models.Product;
import com.renvoto.gomlaexpress.app.Models.User;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Accounts and data for tests, put in the way the app and the sign-in services do, and helpers
 * that drive and read the app's screens.
 */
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
    new SessionManager(RuntimeEnvironment.getApplication()).setFirstTime(false);
    idle();
    return FirebaseAuth.getInstance().getCurrentUser();
  }

  /** A small picture in the app's cache folder, as the image picker leaves a picked one. */
  public static Uri picture(String name) throws Exception {
    return Uri.parse(image(name, Color.rgb(200, 120, 40)));
  }

  /** A small PNG of one colour in the app's cache folder, as a file: URL the app can show. */
  public static String image(String name, int color) throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(color);
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return Uri.fromFile(file).toString();
  }

  /**
   * A new Picasso for this test's application that decodes on its own dispatcher thread, so
   * settle() can wait for image loads.
   */
  public static void loadImagesInline() throws Exception {
    ExecutorService inline = new AbstractExecutorService() {
      @Override public void execute(Runnable command) { command.run(); }
      @Override public void shutdown() { }
      @Override public List<Runnable> shutdownNow() { return null; }
      @Override public boolean isShutdown() { return false; }
      @Override public boolean isTerminated() { return false; }
      @Override public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }
    };
    Field singleton = Picasso.class.getDeclaredField("singleton");
    singleton.setAccessible(true);
    singleton.set(null,
        new Picasso.Builder(RuntimeEnvironment.getApplication()).executor(inline).build());
  }

  /** Lets posted work, delays and animations (two seconds' worth) and image loads finish. */
  public static void settle() {
    for (int i = 0; i < 6; i++) {
      idle();
      for (Looper looper : ShadowLooper.getAllLoopers()) {
        if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
          shadowOf(looper).idle();
        }
      }
      idle();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i < 5 ? 400 : 0));
    }
  }

  public static <T extends Activity> T show(Class<T> type, Intent intent) {
    T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
    settle();
    return activity;
  }

  /** Builds the activity that {@code from} started last, after checking its type. */
  public static <T extends Activity> T next(Activity from, Class<T> type) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(type.getName(), intent.getComponent().getClassName());
    return show(type, intent);
  }

  public static List<String> texts(RecyclerView list, int textId) {
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
    }
    return texts;
  }

  public static View row(RecyclerView list, int textId, String text) {
    return list.getChildAt(texts(list, textId).indexOf(text));
  }

  /** Binds the holder of {@code row} to each adapter position in turn, as scrolling reuses it. */
  @SuppressWarnings("unchecked")
  public static void rebind(RecyclerView list, View row, int... positions) {
    for (int position : positions) {
      list.getAdapter().onBindViewHolder(list.getChildViewHolder(row), position);
    }
  }

  /** The view {@code id} in an activity or in a view. */
  public static View find(Object parent, int id) {
    return parent instanceof Activity
        ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
  }

  public static void click(Object parent, int id) {
    find(parent, id).performClick();
    settle();
  }

  public static boolean shown(Object parent, int id) {
    return find(parent, id).getVisibility() == View.VISIBLE;
  }

  public static String text(Object parent, int id) {
    return ((TextView) find(parent, id)).getText().toString();
  }

  public static void type(Object parent, int id, String text) {
    ((TextView) find(parent, id)).setText(text);
  }

  /** The error that the text field layout {@code id} shows, null when none. */
  public static String error(Object parent, int id) {
    CharSequence error = ((TextInputLayout) find(parent, id)).getError();
    return error == null ? null : error.toString();
  }

  /** The text of the ongoing (progress) or the finished notification, null when none is shown. */
  public static String notification(boolean ongoing) {
    NotificationManager manager = (NotificationManager)
        RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    for (Notification notification : shadowOf(manager).getAllNotifications()) {
      if (shadowOf(notification).isOngoing() == ongoing) {
        return shadowOf(notification).getContentText().toString();
      }
    }
    return null;
  }

  /** Stores a product of {@code seller} priced 100 (110 to buyers) with two pictures. */
  public static Product product(String id, String name, String category, String seller, int min)
      throws Exception {
    Product product = new Product(id, name, "About " + name, category, 100, 110, min, "box",
        new ArrayList<>(Arrays.asList(image(id, Color.GREEN), image(id + "b", Color.CYAN))),
        seller);
    FirebaseFirestore.getInstance().collection("products").document(id).set(product);
    return product;
  }

  /** The buyer b1's entry for a product in user_cart or user_fav_products. */
  public static DocumentReference mine(String collection, String productId) {
    return FirebaseFirestore.getInstance().collection(collection).document("b1")
        .collection("products").document(productId);
  }

  /** The buyer b1's stored entry, as mine() names it. */
  public static DocumentSnapshot stored(String collection, String productId) {
    return mine(collection, productId).get().getResult();
  }
}
