package unnamed;

/**
 * Entry through which the splash hands its activity to the interstitial manager.
 */
public final class EdgeToEdgeController {
    private EdgeToEdgeController() {
    }

    public static InterstitialAdManager getInstance() {
        return InterstitialAdManager.getInstance();
    }
}
