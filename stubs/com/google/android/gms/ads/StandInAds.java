// Stand-in for the Google Mobile Ads SDK (not served here): shared rules of the stand-in (not an SDK class):
// loads deliver on the main looper, an empty ad unit id fails the load, a full-screen ad shows once.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Function;

public final class StandInAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";
    /** Load error: the request was invalid (an empty ad unit id). */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    /** Show error: the full-screen ad was shown already. */
    public static final int ERROR_CODE_AD_REUSED = 1;
    private static final String TAG = "Ads";

    private StandInAds() {
    }

    /** Delivers a load result on the main looper, as the SDK does. */
    public static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The error of a load asked with an empty ad unit id, or null when the id is usable. */
    public static LoadAdError checkAdUnitId(String adUnitId) {
        if (adUnitId == null || adUnitId.trim().isEmpty()) {
            Log.w(TAG, "Ad load refused: empty ad unit id");
            return new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid request: the ad unit id is empty", ERROR_DOMAIN);
        }
        return null;
    }

    /** Loads a full-screen ad: made by {@code create} and delivered on the main looper, or the load error. */
    public static <T> void load(String adUnitId, AdLoadCallback<T> loadCallback, Function<String, T> create) {
        final LoadAdError error = checkAdUnitId(adUnitId);
        postToMain(() -> {
            if (error != null) {
                loadCallback.onAdFailedToLoad(error);
            } else {
                loadCallback.onAdLoaded(create.apply(adUnitId));
            }
        });
    }

    /** The app-open and interstitial ads: shown once, reporting to their full-screen callback. */
    public abstract static class FullScreenAd {
        private final String adUnitId;
        private FullScreenContentCallback fullScreenContentCallback;
        private boolean shown;

        protected FullScreenAd(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.fullScreenContentCallback = callback;
        }

        /**
         * Shown then dismissed at once, so the code after the ad runs; an ad shown before reports the
         * show failure instead.
         */
        public void show(Activity activity) {
            boolean shownBefore = shown;
            shown = true;
            FullScreenContentCallback callback = fullScreenContentCallback;
            // With no callback set, the show is silent here, while the SDK still displays the ad.
            if (callback == null) {
                return;
            }
            if (shownBefore) {
                Log.w(TAG, "Ad shown already: " + adUnitId);
                callback.onAdFailedToShowFullScreenContent(new AdError(ERROR_CODE_AD_REUSED, "The ad has already been shown", ERROR_DOMAIN));
                return;
            }
            Log.d(TAG, "Showing plain ad: " + adUnitId);
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
