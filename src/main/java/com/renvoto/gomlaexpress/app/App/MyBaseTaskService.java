package com.renvoto.gomlaexpress.app.App;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.renvoto.gomlaexpress.app.R;

/**
 * Base of the app's background task services. It counts the running tasks, stopping the service
 * when none is left, and shows the progress and finished notifications.
 */
public abstract class MyBaseTaskService extends Service {

    private static final String CHANNEL_ID = "tasks";
    private static final int PROGRESS_NOTIFICATION_ID = 1;
    private static final int FINISHED_NOTIFICATION_ID = 2;

    private int numTasks = 0;

    protected void taskStarted() {
        changeNumberOfTasks(1);
    }

    protected void taskCompleted() {
        changeNumberOfTasks(-1);
    }

    private synchronized void changeNumberOfTasks(int delta) {
        numTasks += delta;
        if (numTasks <= 0) {
            stopSelf();
        }
    }

    /**
     * Shows the ongoing notification with the share of bytes done; indeterminate while the total
     * is not known yet (0).
     */
    protected void showProgressNotification(String caption, long completedUnits, long totalUnits) {
        int percentComplete = 0;
        if (totalUnits > 0) {
            percentComplete = (int) (100 * completedUnits / totalUnits);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(caption)
                .setProgress(100, percentComplete, totalUnits <= 0)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(false);

        getNotificationManager().notify(PROGRESS_NOTIFICATION_ID, builder.build());
    }

    /**
     * Shows the result of a task; tapping the notification opens the given intent.
     */
    protected void showFinishedNotification(String caption, Intent intent, boolean success) {
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        int icon = success ? android.R.drawable.stat_sys_upload_done : android.R.drawable.stat_notify_error;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(caption)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        getNotificationManager().notify(FINISHED_NOTIFICATION_ID, builder.build());
    }

    protected void dismissProgressNotification() {
        getNotificationManager().cancel(PROGRESS_NOTIFICATION_ID);
    }

    /**
     * The notification manager, with this service's channel created on Android O and later.
     */
    private NotificationManager getNotificationManager() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        return manager;
    }
}
