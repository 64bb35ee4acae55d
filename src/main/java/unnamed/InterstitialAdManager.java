package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.normerio.radio.espana.AppController;
import com.normerio.radio.espana.R;

import timber.log.Timber;

/**
 * Process-wide holder of one preloaded interstitial. showAd shows it only every few clicks and
 * not within the cooldown; the given listener always runs once the ad is over or skipped.
 */
public final class InterstitialAdManager {
    public static InterstitialAdManager instance;
    // Both flags are set when an ad is shown; the ad callback clears the first, the wrapped
    // listener the second.
    public static boolean fullScreenShown;
    public static boolean isAdShowing;

    public final String logTag = "InterstitialAdManager";
    public InterstitialAd interstitialAd;
    public AdDismissListener listener;
    public int clickCount;
    public boolean isLoading;
    public Activity activity;
    public long lastShownTime;
    /** An ad is shown on every clicksPerAd-th request. */
    public int clicksPerAd = 3;
    /** Minimum time between two shown ads. */
    public long cooldownMillis = 60000;

    /**
     * synchronized so two first calls on different threads share one instance.
     */
    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * Starts a load when none is running and ads are enabled; returns the ad held now (null while
     * loading).
     */
    public final InterstitialAd initAd(Activity activity) {
        if (activity == null) {
            activity = this.activity;
        }
        // Also returns early while a load is running, so at most one load runs at a time.
        if (activity == null || isLoading || interstitialAd != null || !AppController.adsEnabled) {
            return interstitialAd;
        }
        try {
            isLoading = true;
            // The test ad unit is used when AppController.useTestAds is set.
            String adUnitId = activity.getString(AppController.useTestAds ? R.string.interstitial_admob_default : R.string.interstitial_admob);
            InterstitialAd.load(activity, adUnitId, AdRequestFactory.buildAdRequest(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    interstitialAd = ad;
                    isLoading = false;
                    Timber.tag(logTag).d("Interstitial loaded");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    // Clearing the flag lets the next initAd, or a skipped showAd, try again.
                    isLoading = false;
                    Timber.tag(logTag).w("Interstitial failed to load: %s", error.getMessage());
                }
            });
        } catch (Exception e) {
            // A load that fails to start must clear isLoading, or no later load could begin.
            isLoading = false;
            Timber.tag(logTag).e(e, "Error loading interstitial");
        }
        // The load callback comes later, so a load started just now still returns null.
        return interstitialAd;
    }

    /**
     * Remembers the activity in front and preloads an ad if none is held.
     */
    public final void attach(Activity activity) {
        this.activity = activity;
        if (interstitialAd == null) {
            InterstitialAd ad = initAd(activity);
            if (ad != null) {
                interstitialAd = ad;
            }
        }
    }

    public final void track(Activity activity) {
        attach(activity);
    }

    /**
     * Shows the ad when its turn has come, else calls done at once.
     */
    public final void showAd(Activity activity, AdDismissListener done) {
        // Counted even when the ad is skipped. With clicksPerAd 3, requests 1 and 2 skip, and
        // request 3 shows the ad if one is loaded, otherwise the first later request that finds
        // one does.
        clickCount++;
        if (activity != null) {
            this.activity = activity;
        }
        InterstitialAd ad = interstitialAd;
        // A zero lastShownTime counts as never shown, so there is no cooldown.
        boolean inCooldown = lastShownTime != 0 && System.currentTimeMillis() - lastShownTime < cooldownMillis;
        // Every skip path still calls done, so callers can go on unconditionally.
        if (ad == null || clickCount < clicksPerAd || inCooldown || fullScreenShown || activity == null) {
            Timber.tag(logTag).d("Interstitial skipped (clicks %d, loaded %s)", clickCount, ad != null);
            if (ad == null) {
                // A missing ad starts a load for a later request. This request is not delayed.
                initAd(activity);
            }
            done.onAdFinished();
            return;
        }
        // The click counter restarts only when an ad is actually shown.
        clickCount = 0;
        listener = () -> {
            isAdShowing = false;
            done.onAdFinished();
        };
        // Set before show, so a request made while the ad is up is skipped.
        fullScreenShown = true;
        isAdShowing = true;
        try {
            ad.setFullScreenContentCallback(new InterstitialAdCallback(1, this, listener));
            ad.show(activity);
        } catch (Exception e) {
            Timber.tag(logTag).e(e, "Error showing interstitial");
            // Both flags are cleared and done runs here, so the next request is not blocked after
            // a failed show.
            fullScreenShown = false;
            isAdShowing = false;
            done.onAdFinished();
        }
    }
}
