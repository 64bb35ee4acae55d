/*
 * Lifecycle callbacks that write the created or started activity into
 * AppController.currentActivity and clear that field when the same activity is destroyed.
 * AppForegroundObserver reads the field to pick where an app open ad is shown. The other callbacks
 * do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.normerio.radio.espana.AppController;

/**
 * Keeps AppController.currentActivity on the activity in front; an app open ad on screen does not
 * replace it.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final AppController app;

    public ActivityLifecycleTracker(AppController app) {
        this.app = app;
    }

    private void track(Activity activity) {
        // While AppOpenAdManager reports an ad on screen, no activity is recorded and the field
        // keeps its previous value.
        if (!AppOpenAdManager.getInstance().isShowing.get()) {
            app.currentActivity = activity;
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        track(activity);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        track(activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // It is cleared only when the destroyed activity is the recorded one, so destroying
        // another activity leaves the current one in place.
        if (app.currentActivity == activity) {
            app.currentActivity = null;
        }
    }
}
