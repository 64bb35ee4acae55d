/*
 * Custom RelativeLayout that shows a native ad in one of two inflated templates. Every constructor
 * runs initView, which reads the KDNative styled attributes, inflates the small or medium template
 * as this view's child and colors it. setNativeAd, called afterwards, stores the ad and fills the
 * inflated template's views through bindAdToView. Construction sets exactly one of the two binding
 * fields, and setNativeAd dispatches on whichever is non-null. The ad lives in a field that
 * bindAdToView and adHasOnlyStore read, rather than receiving it as an argument.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.ads.nativetemplates.databinding.MediumSizeBinding;
import com.google.android.ads.nativetemplates.databinding.SmallSizeBinding;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class KDNative extends RelativeLayout {
    /**
     * Layout resource id of the chosen template. Only R.layout.small_size selects the small
     * template; any other value, including the R.layout.medium_size default, gives the medium one.
     */
    private int templateType;
    /**
     * Resolved ARGB colors, each taken from its XML attribute or, when that is absent, from the
     * color resource of the same name; set once in initView.
     */
    private int kd_button_background_color;
    private int kd_button_text_color;
    private int kd_primary_text_color;
    private int kd_secondary_text_color;
    private int kd_rating_color;
    private int kd_background_color;
    /**
     * Ad last passed to setNativeAd; null until then, and read by bindAdToView and adHasOnlyStore.
     */
    private NativeAd nativeAd;
    /**
     * Only one of the two bindings is non-null, and initView picks which one from templateType.
     */
    private SmallSizeBinding smallBinding;
    private MediumSizeBinding mediumBinding;

    public KDNative(Context context) {
        super(context);
        initView(context, null);
    }

    public KDNative(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public KDNative(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * True only when the ad names a store but no advertiser. TextUtils.isEmpty treats null and an
     * empty string alike, so a null advertiser counts as empty.
     */
    private boolean adHasOnlyStore(NativeAd nativeAd) {
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        return !TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser);
    }

    /**
     * Fills one template's views from the nativeAd field and registers each asset view with the
     * NativeAdView, so the SDK can attach the ad to them.
     */
    private void bindAdToView(NativeAdView adView, TextView primary, TextView secondary, TextView body, MaterialRatingBar ratingBar, TextView cta, ImageView icon, MediaView mediaView) {
        adView.setHeadlineView(primary);
        adView.setBodyView(body);
        adView.setCallToActionView(cta);
        adView.setMediaView(mediaView);

        // The secondary line shows the store when only a store exists, and otherwise the
        // advertiser if present. With both present the advertiser wins; with neither, the text
        // stays empty and no store or advertiser view is registered.
        String store = "";
        if (adHasOnlyStore(nativeAd)) {
            adView.setStoreView(secondary);
            store = nativeAd.getStore();
        } else if (!TextUtils.isEmpty(nativeAd.getAdvertiser())) {
            adView.setAdvertiserView(secondary);
            store = nativeAd.getAdvertiser();
        }

        primary.setText(nativeAd.getHeadline());
        cta.setText(nativeAd.getCallToAction());

        // A positive rating replaces the secondary text with the rating bar: for example, 4.5
        // shows a 4.5-star bar and hides the store or advertiser line. A null rating or 0 hides
        // the bar and shows that line instead.
        if (nativeAd.getStarRating() != null && nativeAd.getStarRating().doubleValue() > 0) {
            secondary.setVisibility(GONE);
            ratingBar.setVisibility(VISIBLE);
            ratingBar.setRating(nativeAd.getStarRating().floatValue());
            adView.setStarRatingView(ratingBar);
        } else {
            ratingBar.setVisibility(GONE);
            secondary.setText(store);
            secondary.setVisibility(VISIBLE);
        }

        // Without an icon, the icon view is hidden as the layout gives it.
        if (nativeAd.getIcon() != null) {
            icon.setVisibility(VISIBLE);
            icon.setImageDrawable(nativeAd.getIcon().getDrawable());
        } else {
            icon.setVisibility(GONE);
        }

        body.setText(nativeAd.getBody());
        // Runs last, once every asset view above has been assigned and filled.
        adView.setNativeAd(nativeAd);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        // With no attributes (the one-argument constructor) the medium template and every
        // resource color default apply.
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.KDNative);
        // A missing kd_template_type attribute falls back to the medium layout.
        templateType = a.getResourceId(R.styleable.KDNative_kd_template_type, R.layout.medium_size);
        kd_button_background_color = a.getColor(R.styleable.KDNative_kd_button_background_color, ContextCompat.getColor(context, R.color.kd_button_background_color));
        kd_button_text_color = a.getColor(R.styleable.KDNative_kd_button_text_color, ContextCompat.getColor(context, R.color.kd_button_text_color));
        kd_primary_text_color = a.getColor(R.styleable.KDNative_kd_primary_text_color, ContextCompat.getColor(context, R.color.kd_primary_text_color));
        kd_secondary_text_color = a.getColor(R.styleable.KDNative_kd_secondary_text_color, ContextCompat.getColor(context, R.color.kd_secondary_text_color));
        kd_rating_color = a.getColor(R.styleable.KDNative_kd_rating_color, ContextCompat.getColor(context, R.color.kd_rating_color));
        kd_background_color = a.getColor(R.styleable.KDNative_kd_background_color, ContextCompat.getColor(context, R.color.kd_background_color));
        // The TypedArray goes back to the system here, so every attribute must be read before this
        // call.
        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);

        if (templateType == R.layout.small_size) {
            // Inflating with attach set to true adds the template as this layout's child.
            smallBinding = SmallSizeBinding.inflate(inflater, this, true);
            ConstraintLayout root = smallBinding.getRootLayout();
            setupCommonStyles(root, smallBinding.nativeAdView, smallBinding.primary, smallBinding.secondary, smallBinding.body, smallBinding.cta, smallBinding.cardButton);
        } else {
            mediumBinding = MediumSizeBinding.inflate(inflater, this, true);
            ConstraintLayout root = mediumBinding.getRootLayout();
            setupCommonStyles(root, mediumBinding.nativeAdView, mediumBinding.primary, mediumBinding.secondary, mediumBinding.body, mediumBinding.cta, mediumBinding.cardButton);
        }
    }

    /**
     * Applies the resolved colors. The body text shares the secondary text color, and the button
     * color goes on the CardView behind the call-to-action.
     */
    private void setupCommonStyles(View root, NativeAdView nativeAdView, TextView primary, TextView secondary, TextView body, TextView cta, CardView cardButton) {
        root.setBackgroundColor(kd_background_color);
        primary.setTextColor(kd_primary_text_color);
        secondary.setTextColor(kd_secondary_text_color);
        body.setTextColor(kd_secondary_text_color);
        cta.setTextColor(kd_button_text_color);
        cardButton.setCardBackgroundColor(kd_button_background_color);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // Dispatches to whichever template initView inflated, passing that binding's views to the
        // shared binder.
        if (smallBinding != null) {
            bindAdToView(smallBinding.nativeAdView, smallBinding.primary, smallBinding.secondary, smallBinding.body, smallBinding.ratingBar, smallBinding.cta, smallBinding.icon, smallBinding.mediaView);
        } else if (mediumBinding != null) {
            bindAdToView(mediumBinding.nativeAdView, mediumBinding.primary, mediumBinding.secondary, mediumBinding.body, mediumBinding.ratingBar, mediumBinding.cta, mediumBinding.icon, mediumBinding.mediaView);
        }
    }
}
