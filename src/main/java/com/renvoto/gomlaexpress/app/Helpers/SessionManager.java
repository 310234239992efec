package com.renvoto.gomlaexpress.app.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers in SharedPreferences whether the app has been started before.
 */
public class SessionManager {
    private static final String PREF_NAME = "session";
    private static final String KEY_FIRST_TIME = "is_first_time";

    private SharedPreferences preferences;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True until setFirstTime(false) has been called.
     */
    public boolean isFirstTime() {
        return preferences.getBoolean(KEY_FIRST_TIME, true);
    }

    public void setFirstTime(boolean isFirstTime) {
        preferences.edit().putBoolean(KEY_FIRST_TIME, isFirstTime).apply();
    }
}
