package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import androidx.annotation.RequiresApi;

/**
 * Builds a notification channel of default importance.
 */
public final class NotificationChannelFactory {
    private NotificationChannelFactory() {
    }

    @RequiresApi(26)
    public static NotificationChannel create(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
