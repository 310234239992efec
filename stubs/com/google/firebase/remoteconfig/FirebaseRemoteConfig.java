// Stand-in for Firebase Remote Config (no registry serves the Firebase SDK here). There is no
// config server, so a fetch brings no values and the in-app defaults are what it returns.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Config values by key: fetched ones once activated, else the defaults. */
public class FirebaseRemoteConfig {

  private static final String TAG = "FirebaseRemoteConfig";

  private final Context context;
  private final Map<String, String> defaults = new HashMap<>();

  private FirebaseRemoteConfig(FirebaseApp app) {
    context = app.getApplicationContext();
  }

  public static FirebaseRemoteConfig getInstance() {
    return FirebaseApp.getInstance().get(FirebaseRemoteConfig.class, FirebaseRemoteConfig::new);
  }

  /** With no config server, the settings change nothing. */
  public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
  }

  /**
   * Reads defaults from an XML resource of the form
   * {@code <defaultsMap><entry><key>k</key><value>v</value></entry></defaultsMap>}.
   */
  public void setDefaults(int resourceId) {
    defaults.clear();
    try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
      String tag = null;
      String key = null;
      String value = null;
      for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
          event = parser.next()) {
        if (event == XmlPullParser.START_TAG) {
          tag = parser.getName();
        } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
          key = parser.getText();
        } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
          value = parser.getText();
        } else if (event == XmlPullParser.END_TAG) {
          tag = null;
          if ("entry".equals(parser.getName()) && key != null && value != null) {
            defaults.put(key, value);
            key = null;
            value = null;
          }
        }
      }
    } catch (XmlPullParserException | IOException e) {
      Log.e(TAG, "Encountered an error while parsing the defaults XML file.", e);
    }
  }

  /** Asks the server for values; with no server it succeeds with none. */
  public Task<Void> fetch(long cacheExpirationSeconds) {
    return Tasks.forResult(null);
  }

  /** Makes fetched values active; false because nothing was fetched. */
  public boolean activateFetched() {
    return false;
  }

  /** The value as a double, or 0 when the key is absent or not a number. */
  public double getDouble(String key) {
    String value = defaults.get(key);
    if (value == null) {
      return 0;
    }
    try {
      return Double.parseDouble(value);
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}
