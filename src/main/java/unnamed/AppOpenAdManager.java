/*
 * Keeps one process-wide app-open ad. loadAd sets isLoading and starts a fetch whose result goes
 * to AppOpenAdLoadHandler, which is given this manager. showAd displays the cached ad through
 * AppOpenAdDisplayHandler, or starts a load when no fresh ad is cached. Building the manager
 * registers it with the process lifecycle, and onDestroy calls release to clear the ad and both
 * flags and unregister it. A cached ad expires four hours after loadedTimeMillis, and
 * lastShownTimeMillis enforces a 30-second gap between shows.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

public final class AppOpenAdManager implements DefaultLifecycleObserver {
    /**
     * Created lazily by getInstance, but the field is public, so code can also read or replace it
     * directly.
     */
    public static AppOpenAdManager instance;
    public AppOpenAd appOpenAd = null;
    public final AtomicBoolean isLoading = new AtomicBoolean(false);
    public final AtomicBoolean isShowing = new AtomicBoolean(false);
    /**
     * isAdAvailable measures the ad's age from this value, so while it stays 0 the age is huge and
     * any cached ad counts as expired.
     */
    public long loadedTimeMillis = 0;
    /**
     * At 0 the 30-second cooldown has long passed, so the first show is not throttled.
     */
    public long lastShownTimeMillis = 0;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public AppOpenAdManager() {
        // Each construction adds another observer, so instances created outside getInstance are
        // registered too.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Both the method lock and the inner block lock the class object, so concurrent first calls
     * still create a single instance.
     */
    public static synchronized AppOpenAdManager getInstance() {
        AppOpenAdManager appOpenAdManager;
        synchronized (AppOpenAdManager.class) {
            if (instance == null) {
                instance = new AppOpenAdManager();
            }
            appOpenAdManager = instance;
        }
        return appOpenAdManager;
    }

    /**
     * After release the static instance still refers to this manager, so getInstance keeps
     * returning it even though it no longer observes the lifecycle.
     */
    public final void release() {
        try {
            if (this.appOpenAd != null) {
                this.appOpenAd = null;
            }
            this.isLoading.set(false);
            this.isShowing.set(false);
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        } catch (Exception e) {
            Timber.tag("AppOpenAdManager").e(e, "Error during cleanup");
        }
    }

    public final boolean isAdAvailable() {
        // 14400000 ms is four hours: an ad loaded at t is available at t+3h59m but not at t+4h.
        return this.appOpenAd != null && System.currentTimeMillis() - this.loadedTimeMillis < 14400000;
    }

    public final void loadAd(Context context, String adUnitId) {
        if (context == null || adUnitId == null || adUnitId.trim().isEmpty()) {
            Timber.tag("AppOpenAdManager").w("Invalid parameters for loading ad");
        } else if (this.isLoading.get() || isAdAvailable()) {
            Timber.tag("AppOpenAdManager").d("Ad loading skipped - already loading or available");
        } else {
            try {
                this.isLoading.set(true);
                // The request gets the application context, while the handler receives the
                // original context and ad unit ID.
                AppOpenAd.load(context.getApplicationContext(), adUnitId, AdRequestFactory.create(), new AppOpenAdLoadHandler(this, context, adUnitId));
            } catch (Exception e) {
                this.isLoading.set(false);
                Timber.tag("AppOpenAdManager").e(e, "Exception while loading App Open Ad");
            }
        }
    }

    public final void showAd(Activity activity, String adUnitId) {
        CallbackToken callbackToken = new CallbackToken(3);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Timber.tag("AppOpenAdManager").w("Cannot show ad - invalid activity state");
        } else if (adUnitId == null || adUnitId.trim().isEmpty()) {
            Timber.tag("AppOpenAdManager").w("Cannot show ad - invalid ad unit ID");
        } else if (this.isShowing.get()) {
            Timber.tag("AppOpenAdManager").d("App Open Ad is already showing");
        } else if (System.currentTimeMillis() - this.lastShownTimeMillis < 30000) {
            Timber.tag("AppOpenAdManager").d("Ad show frequency limit - waiting for cooldown");
        } else {
            // The returned instance is discarded; the check below reads the static isAdShowing
            // flag.
            InterstitialAdManager.getInstance();
            if (InterstitialAdManager.isAdShowing) {
                Timber.tag("AppOpenAdManager").d("Interstitial ad is showing - skipping App Open Ad");
            } else if (!isAdAvailable()) {
                Timber.tag("AppOpenAdManager").d("App Open Ad is not ready");
                // No ad is shown on this call; the load only prepares one for a later showAd.
                loadAd(activity, adUnitId);
            } else {
                Timber.tag("AppOpenAdManager").d("Showing App Open Ad");
                try {
                    // The callback is attached before show so that this display's full-screen
                    // events reach the display handler. isShowing is not set in this method.
                    this.appOpenAd.setFullScreenContentCallback(new AppOpenAdDisplayHandler(this, callbackToken, activity, adUnitId));
                    this.appOpenAd.show(activity);
                } catch (Exception e) {
                    // Clearing the flag keeps a failed show from blocking later attempts.
                    this.isShowing.set(false);
                    Timber.tag("AppOpenAdManager").e(e, "Exception while showing App Open Ad");
                }
            }
        }
    }

    @Override
    public final void onCreate(LifecycleOwner lifecycleOwner) {
        Timber.tag("AppOpenAdManager").d("Lifecycle onCreate");
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        Timber.tag("AppOpenAdManager").d("Lifecycle onDestroy");
        release();
    }

    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {
        Timber.tag("AppOpenAdManager").d("Lifecycle onPause");
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
        Timber.tag("AppOpenAdManager").d("Lifecycle onResume");
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
        Timber.tag("AppOpenAdManager").d("App came to foreground");
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
        Timber.tag("AppOpenAdManager").d("App moved to background");
    }
}
