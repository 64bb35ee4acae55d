/*
 * Full-screen ad callback serving three cases by kind: 0 for a rewarded ad holder, 1 for an
 * interstitial manager, and 2, set by the two-argument constructor, for a mediation listener. For
 * kinds 0 and 1, showing the ad clears the held ad, and dismissal or a failure to show loads a
 * fresh one so a later show has an ad ready. Kind 1 also records the last shown time and resets
 * the static fullScreenShown flag; kind 2 forwards open and close events to the mediation listener
 * together with the adapter.
 */
package unnamed;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

import timber.log.Timber;

public final class InterstitialAdCallback extends FullScreenContentCallback {
    /**
     * kind decides how owner and adapter are cast in each callback; for kind 0 the adapter is an
     * AdCallbackHandler, for kind 1 an AdDismissListener.
     */
    public final int kind;
    public final Object owner;
    public final Object adapter;

    public InterstitialAdCallback(int kind, Object owner, Object adapter) {
        this.kind = kind;
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        switch (this.kind) {
            case 0:
                RewardedAdHolder rewardedAdHolder = (RewardedAdHolder) this.owner;
                Timber.tag(rewardedAdHolder.logTag).d("The ad failed to show.");
                // Reloading replaces the ad that failed, so the holder is not left without an ad.
                RewardedAdHolder.currentAd = rewardedAdHolder.loadAd(rewardedAdHolder.context);
                return;
            case 1:
                InterstitialAdManager manager = (InterstitialAdManager) this.owner;
                Timber.tag(manager.logTag).d("The ad failed to show: %s", error.getMessage());
                ((AdDismissListener) this.adapter).onAdFinished();
                // The flag is static, so it is shared by every manager instance.
                InterstitialAdManager.fullScreenShown = false;
                manager.interstitialAd = manager.initAd(manager.activity);
                return;
            default:
                super.onAdFailedToShowFullScreenContent(error);
                return;
        }
    }

    @Override
    public void onAdClicked() {
        switch (this.kind) {
            case 1:
                Timber.tag(((InterstitialAdManager) this.owner).logTag).d("Anuncio clickeado");
                return;
            default:
                super.onAdClicked();
                return;
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.kind) {
            case 0:
                RewardedAdHolder rewardedAdHolder = (RewardedAdHolder) this.owner;
                Timber.tag(rewardedAdHolder.logTag).d("The ad was dismissed.");
                ((AdCallbackHandler) this.adapter).onAdDismissed();
                RewardedAdHolder.currentAd = rewardedAdHolder.loadAd(rewardedAdHolder.context);
                return;
            case 1:
                InterstitialAdManager manager = (InterstitialAdManager) this.owner;
                Timber.tag(manager.logTag).d("The ad was dismissed.");
                ((AdDismissListener) this.adapter).onAdFinished();
                InterstitialAdManager.fullScreenShown = false;
                manager.interstitialAd = manager.initAd(manager.activity);
                return;
            // Kind 2 only: the stored adapter is reported as closed to the mediation listener.
            default:
                ((MediationInterstitialListener) this.owner).onAdClosed((AbstractAdViewAdapter) this.adapter);
                return;
        }
    }

    @Override
    public void onAdImpression() {
        switch (this.kind) {
            case 1:
                Timber.tag(((InterstitialAdManager) this.owner).logTag).d("Impresi\u00f3n del anuncio registrada");
                return;
            default:
                super.onAdImpression();
                return;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.kind) {
            case 0:
                // currentAd is static and cleared as soon as the ad shows, so a shown ad is not
                // reused; the next ad arrives on dismissal or failure.
                RewardedAdHolder.currentAd = null;
                Timber.tag(((RewardedAdHolder) this.owner).logTag).d("The ad was shown.");
                return;
            case 1:
                InterstitialAdManager interstitialAdManager = (InterstitialAdManager) this.owner;
                Timber.tag(interstitialAdManager.logTag).d("The ad was shown.");
                // Records the moment of showing in epoch milliseconds.
                interstitialAdManager.lastShownTime = System.currentTimeMillis();
                interstitialAdManager.interstitialAd = null;
                return;
            default:
                ((MediationInterstitialListener) this.owner).onAdOpened((AbstractAdViewAdapter) this.adapter);
                return;
        }
    }

    public InterstitialAdCallback(AbstractAdViewAdapter abstractAdViewAdapter, MediationInterstitialListener mediationInterstitialListener) {
        this.kind = 2;
        this.adapter = abstractAdViewAdapter;
        this.owner = mediationInterstitialListener;
    }
}
