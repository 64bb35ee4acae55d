// Stand-in for the Google Mobile Ads SDK (not served here): an interstitial ad; a load succeeds (on the main looper)
// unless the ad unit id is empty, show() reports shown and then dismissed at once.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInAds;

public class InterstitialAd extends StandInAds.FullScreenAd {

    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        // The context and the request are ignored here.
        StandInAds.load(adUnitId, loadCallback, InterstitialAd::new);
    }
}
