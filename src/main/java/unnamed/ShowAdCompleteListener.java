package unnamed;

/**
 * Told when an app open ad display is over.
 */
public interface ShowAdCompleteListener {
    /**
     * Called after the app open ad display is over, so the app can go on.
     */
    void onShowAdComplete();
}
