package unnamed;

import android.content.Context;

/**
 * Holder of a rewarded ad. The app shows no rewarded ads, so no ad is ever loaded.
 */
public final class RewardedAdHolder {
    public static Object currentAd;
    public final String logTag = "RewardedAd";
    public Context context;

    /**
     * Keeps this context. The context passed to loadAd is a separate argument and is not stored.
     */
    public RewardedAdHolder(Context context) {
        this.context = context;
    }

    public final Object loadAd(Context context) {
        return null;
    }
}
