package com.renvoto.gomlaexpress.app.App;

import android.content.IntentFilter;

/**
 * Holds the broadcast actions of downloads, for screens that register a receiver for them next to
 * MyUploadService's. Nothing in the app downloads yet, so no service runs and nothing sends them.
 */
public class MyDownloadService {

    /*** Broadcast actions */
    private static final String DOWNLOAD_COMPLETED = "download_completed";
    private static final String DOWNLOAD_ERROR = "download_error";

    /**
     * Matches both download actions, for registering a receiver with LocalBroadcastManager.
     */
    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(DOWNLOAD_COMPLETED);
        filter.addAction(DOWNLOAD_ERROR);

        return filter;
    }
}
