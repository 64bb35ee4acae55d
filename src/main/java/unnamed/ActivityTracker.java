package unnamed;

/**
 * Entry through which screens hand the current activity to the interstitial manager.
 */
public final class ActivityTracker {
    private ActivityTracker() {
    }

    public static InterstitialAdManager getInstance() {
        return InterstitialAdManager.getInstance();
    }
}
