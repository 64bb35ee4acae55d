package unnamed;

import java.util.HashMap;

/** Sums the loaded bytes and load times of each playback session. */
public final class PlaybackMetricsListener {
    public final SessionTracker sessionTracker = new SessionTracker();
    /**
     * Keyed by session id; a missing key means nothing has been recorded yet.
     */
    public final HashMap<String, Long> loadedBytesBySession = new HashMap<>();
    public final HashMap<String, Long> loadTimeBySession = new HashMap<>();
}
