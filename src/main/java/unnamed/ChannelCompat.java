package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

/**
 * Settings of the silent playback channel (the notification is posted again on every state
 * change, so it must not sound, vibrate or flash) and the audio focus request builder.
 */
public final class ChannelCompat {

    public static final String CHANNEL_DESCRIPTION = "Radio playback controls";

    private ChannelCompat() {
    }

    /**
     * Low importance shows the notification without sound. The system ignores later changes to
     * these settings once the channel exists.
     */
    public static NotificationChannel createChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }

    public static void applyDescription(NotificationChannel channel) {
        channel.setDescription(CHANNEL_DESCRIPTION);
    }

    public static void applyBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void applySound(NotificationChannel channel) {
        // No sound, even if the user raises the importance.
        channel.setSound(null, null);
    }

    public static void applyVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static void applyLockscreenVisibility(NotificationChannel channel) {
        // The full playback controls appear on the lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    public static void applyLights(NotificationChannel channel) {
        channel.enableLights(false);
    }

    public static AudioFocusRequest.Builder newFocusRequestBuilder() {
        // Asks for lasting focus, since playback runs until stopped.
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }
}
