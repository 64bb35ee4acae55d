// Stand-in for the Google Mobile Ads SDK (not served here): the mediation interstitial adapter type.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdapter {
}
