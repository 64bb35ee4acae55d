/*
 * Makes notification channels at default importance. create needs API 26 or later, and the private
 * constructor keeps the class from being instantiated.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Builds a notification channel of default importance.
 */
public final class NotificationChannelFactory {
    private NotificationChannelFactory() {
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static NotificationChannel create(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
