package com.renvoto.gomlaexpress.app.App;

/**
 * The app-wide configuration object, shared as a single instance.
 */
public class AppConfig {
    private static AppConfig instance;

    private AppConfig() {
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }
}
