/*
 * Runs when a native ad finishes loading. It inflates the template layout, binds the ad, makes
 * that template the only child of the row's frame and shows the frame. It then stores the template
 * in the static nativeAd field of the adapter that kind selects.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.ads.nativetemplates.KDNative;
import com.google.android.gms.ads.nativead.NativeAd;
import com.normerio.radio.espana.R;
import com.normerio.radio.espana.adapter.CategoryDetailAdapter;
import com.normerio.radio.espana.adapter.StationListAdapter;
import com.normerio.radio.espana.adapter.TrendRadioAdapter;

import timber.log.Timber;

/**
 * Puts a loaded native ad into an ad row; kind tells the adapter that keeps the template
 * (0 category stations, 1 station search, 2 trends).
 */
public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final FrameLayout container;
    public final int kind;

    public NativeAdLoadedListener(FrameLayout container, int kind) {
        this.container = container;
        this.kind = kind;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        try {
            // The layout gives the template its type and colours.
            KDNative template = (KDNative) LayoutInflater.from(this.container.getContext()).inflate(R.layout.native_template, this.container, false);
            template.setNativeAd(nativeAd);
            // Clearing first keeps one ad per frame when a row receives a second ad.
            this.container.removeAllViews();
            this.container.addView(template);
            this.container.setVisibility(View.VISIBLE);
            switch (this.kind) {
                case 0:
                    CategoryDetailAdapter.nativeAd = template;
                    break;
                case 1:
                    StationListAdapter.nativeAd = template;
                    break;
                // Any kind other than 0 or 1 falls through to the trends adapter.
                default:
                    TrendRadioAdapter.nativeAd = template;
            }
        } catch (Exception e) {
            // A failed cast to KDNative, or any other error in these steps, is logged rather than
            // thrown.
            Timber.tag("AdmobNative").e(e, "Error showing native ad");
        }
    }
}
