// Stand-in for Firebase's FirebaseApp (no registry serves the Firebase SDK here). It holds the
// application Context that FirebaseInitProvider hands over at start, and the per-app instances of
// the other stand-ins, so every new application starts with a fresh back end.
package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class FirebaseApp {

  private static FirebaseApp defaultApp;

  private final Context applicationContext;
  private final Map<Class<?>, Object> components = new HashMap<>();

  private FirebaseApp(Context applicationContext) {
    this.applicationContext = applicationContext;
  }

  public static synchronized FirebaseApp initializeApp(Context context) {
    defaultApp = new FirebaseApp(context.getApplicationContext());
    return defaultApp;
  }

  public static synchronized FirebaseApp getInstance() {
    if (defaultApp == null) {
      throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
    }
    return defaultApp;
  }

  public Context getApplicationContext() {
    return applicationContext;
  }

  /** The one instance of {@code type} for this app, made by {@code factory} on first use. */
  public synchronized <T> T get(Class<T> type, Function<FirebaseApp, T> factory) {
    Object component = components.get(type);
    if (component == null) {
      component = factory.apply(this);
      components.put(type, component);
    }
    return type.cast(component);
  }
}
