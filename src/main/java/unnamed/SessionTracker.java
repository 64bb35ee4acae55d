package unnamed;

import java.util.HashMap;
import java.util.UUID;

/** Gives each playback window (by sequence number) its own session id, the same on every call. */
public final class SessionTracker {
    private final HashMap<Long, String> sessionIds = new HashMap<>();

    /**
     * Only windowSequenceNumber selects the id, so all periods of one window share it. Ids are
     * never removed here.
     */
    public synchronized String sessionIdFor(PlaybackTimeline timeline, PeriodId periodId) {
        String sessionId = sessionIds.get(periodId.windowSequenceNumber);
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
            sessionIds.put(periodId.windowSequenceNumber, sessionId);
        }
        return sessionId;
    }
}
