package unnamed;

import timber.log.Timber;

/**
 * Logging helper for the audio focus listener.
 */
public final class LogUtil {

    public static void logIntMessage(int value, String prefix) {
        // The value follows prefix directly, so prefix carries its own separator.
        Timber.tag("LogUtil").w(prefix + value);
    }
}
