package unnamed;

/** Told when the device gains or loses its network. */
public interface NetworkListener {
    /**
     * The flag alone carries the change; no network details are passed.
     */
    void onConnectivityChanged(boolean isConnected);
}
