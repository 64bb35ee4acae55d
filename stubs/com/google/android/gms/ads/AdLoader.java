// Stand-in for the Google Mobile Ads SDK (not served here): the native ad loader; a load delivers plain ads to the
// native-ad listener on the main looper, or onAdFailedToLoad when the ad unit id is empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private static final String TAG = "Ads";
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.nativeAdListener = builder.nativeAdListener;
        this.adListener = builder.adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loadAds(adRequest, 1);
    }

    public void loadAds(AdRequest adRequest, int maxNumberOfAds) {
        final LoadAdError error = StandInAds.checkAdUnitId(adUnitId);
        final int count = Math.max(1, maxNumberOfAds);
        StandInAds.postToMain(() -> {
            if (error != null) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
                return;
            }
            for (int i = 0; i < count; i++) {
                Log.d(TAG, "Native ad loaded for " + adUnitId);
                if (nativeAdListener != null) {
                    // Every load in this stub succeeds with fixed text and no network request,
                    // giving exactly max(1, maxNumberOfAds) ads. The SDK fetches ads from its
                    // servers and may deliver fewer than asked.
                    nativeAdListener.onNativeAdLoaded(new NativeAd("Test Ad", "A plain ad from the ads stand-in.", "Open"));
                }
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
