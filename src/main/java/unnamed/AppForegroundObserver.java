/*
 * Lifecycle observer whose onStart asks AppOpenAdManager to show an app open ad on
 * AppController.currentActivity. onStop stamps AppController.startTime with the moment the app
 * left the foreground.
 */
package unnamed;

import android.app.Activity;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.normerio.radio.espana.AppController;
import com.normerio.radio.espana.R;
import com.normerio.radio.espana.activities.ActivitySplash;

import timber.log.Timber;

/**
 * Shows the app open ad when the app comes back to the foreground, once ads are enabled; the
 * splash never shows one.
 */
public final class AppForegroundObserver implements DefaultLifecycleObserver {
    public final AppController app;

    public AppForegroundObserver(AppController app) {
        this.app = app;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        try {
            Activity activity = app.currentActivity;
            // With no tracked activity, the splash in front, or ads off, nothing is shown.
            if (activity == null || activity instanceof ActivitySplash || !AppController.adsEnabled) {
                return;
            }
            // useTestAds switches to the default ad unit string instead of the production one.
            String adUnitId = activity.getString(AppController.useTestAds ? R.string.app_open_admob_default : R.string.app_open_admob);
            AppOpenAdManager.getInstance().showAd(activity, adUnitId);
        } catch (Exception e) {
            // An exception is logged and dropped, so a failing ad does not break the return to the
            // foreground.
            Timber.tag("AppForegroundObserver").e(e, "Error showing App Open Ad");
        }
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        app.startTime = System.currentTimeMillis();
    }
}
