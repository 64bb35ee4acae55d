package unnamed;

/** Watches the device's connectivity once registered, until unregistered. */
public interface ConnectivityMonitor {
    /** Returns true when the callback was registered. */
    boolean registerCallback();

    /**
     * Ends the watch that registerCallback started.
     */
    void unregister();
}
