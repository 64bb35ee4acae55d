/*
 * Load callback for one app open ad request. On success it stores the ad and its arrival time in
 * AppOpenAdManager. On either outcome it resets isLoading, so a later loadAd call is not blocked.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import timber.log.Timber;

/**
 * Stores a loaded app open ad in its manager and clears the manager's loading flag either way.
 */
public final class AppOpenAdLoadHandler extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager manager;
    public final Context context;
    public final String adUnitId;

    public AppOpenAdLoadHandler(AppOpenAdManager manager, Context context, String adUnitId) {
        this.manager = manager;
        this.context = context;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        manager.appOpenAd = ad;
        // Stamps when this ad arrived, on the System.currentTimeMillis scale.
        manager.loadedTimeMillis = System.currentTimeMillis();
        manager.isLoading.set(false);
        Timber.tag("AppOpenAdManager").d("App Open Ad loaded");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // On failure appOpenAd keeps whatever it held before; only the loading flag changes.
        manager.isLoading.set(false);
        Timber.tag("AppOpenAdManager").w("App Open Ad failed to load: %s", error.getMessage());
    }
}
