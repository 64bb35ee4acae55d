package unnamed;

/**
 * Called before notification channels are created. Nothing has to be prepared on this platform.
 */
public final class NotificationSupport {
    private NotificationSupport() {
    }

    /**
     * Kept empty, so calling it any number of times has no effect.
     */
    public static void init() {
    }
}
