package unnamed;

/**
 * Told when a rewarded ad was dismissed.
 */
public interface AdCallbackHandler {
    /**
     * Runs after a rewarded ad has closed.
     */
    void onAdDismissed();
}
