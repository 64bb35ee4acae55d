package unnamed;

/**
 * Last connectivity state seen by NetworkChangeWorker.
 */
public final class AppState {
    /**
     * Volatile because it is written and read on different threads. It starts true until a change
     * is seen.
     */
    public static volatile boolean isNetworkConnected = true;

    private AppState() {
    }
}
