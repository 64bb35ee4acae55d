/*
 * FullScreenContentCallback made for one show, carrying the manager, a completion token, the
 * activity and the ad unit id. A show sets isShowing. A dismissal and a failed show both go
 * through finish, which resets the manager's state, tells the token, and starts loading the next
 * ad with the same activity and unit id.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import timber.log.Timber;

/**
 * Follows one app open ad display: the showing flag, the time of the last show, and a reload for
 * next time.
 */
public final class AppOpenAdDisplayHandler extends FullScreenContentCallback {
    public final AppOpenAdManager manager;
    public final CallbackToken token;
    public final Activity activity;
    public final String adUnitId;

    public AppOpenAdDisplayHandler(AppOpenAdManager manager, CallbackToken token, Activity activity, String adUnitId) {
        this.manager = manager;
        this.token = token;
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // While this flag is true, ActivityLifecycleTracker records no activities.
        manager.isShowing.set(true);
        Timber.tag("AppOpenAdManager").d("App Open Ad shown");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        Timber.tag("AppOpenAdManager").w("App Open Ad failed to show: %s", error.getMessage());
        finish();
    }

    private void finish() {
        // The shown ad is dropped, so the manager holds no ad until the loadAd below stores a new
        // one.
        manager.appOpenAd = null;
        manager.isShowing.set(false);
        manager.lastShownTimeMillis = System.currentTimeMillis();
        // The token is told before the reload starts, so the caller goes on without waiting for
        // the next ad.
        token.onShowAdComplete();
        manager.loadAd(activity, adUnitId);
    }
}
