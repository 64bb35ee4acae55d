package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;

import timber.log.Timber;

/**
 * Version-specific platform calls of the playback service (API 26+ and API 34+ paths).
 */
public final class PlatformCompat {

    /** Channel name used until the resource name is applied by createNotificationChannel(). */
    public static final String PLAYBACK_CHANNEL_NAME = "Radio";

    private PlatformCompat() {
    }

    /** All senders of the service's commands are in this app, so the receiver is not exported. */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * The channel is returned unregistered and takes effect only after
     * NotificationManager.createNotificationChannel.
     */
    public static NotificationChannel createPlaybackChannel(String id) {
        // Low importance makes the playback notification silent. The visible name stays
        // PLAYBACK_CHANNEL_NAME until it is replaced.
        return new NotificationChannel(id, PLAYBACK_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
    }

    /**
     * The service ducks its own volume, so it asks to be told of can-duck losses instead of being
     * ducked by the system.
     */
    public static AudioFocusRequest.Builder configureFocusRequest(AudioFocusRequest.Builder builder) {
        return builder.setWillPauseWhenDucked(true);
    }

    /** Channels exist from API 26; the callers check the release themselves. */
    public static void checkChannelSupport() {
        Timber.tag("PlatformCompat").d("notification channels supported");
    }
}
