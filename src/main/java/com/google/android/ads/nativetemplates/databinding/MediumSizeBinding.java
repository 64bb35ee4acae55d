/*
 * Typed holder for the views of the medium_size layout. inflate creates the layout and hands its
 * root to bind. bind asks ViewFinder for each required child id in a fixed order and builds the
 * holder only when all are found; otherwise it throws, naming the first id that came back null.
 * The constructor is private, so instances come only from bind, and every field is final and set
 * once. The root ConstraintLayout is held twice: in the private rootView_ returned by
 * getRootLayout and getRoot, and in the public rootView field, both the same object.
 */
package com.google.android.ads.nativetemplates.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.ads.nativetemplates.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import unnamed.ViewFinder;

public final class MediumSizeBinding {
    /**
     * Same object as the public rootView field; both come from casting the view passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView_;

    /**
     * Each public field is one child view found by id in bind, and none is null once construction
     * succeeds.
     */
    @NonNull
    public final TextView adAttribution;
    @NonNull
    public final TextView body;
    @NonNull
    public final CardView cardButton;
    @NonNull
    public final CardView cardImage;
    @NonNull
    public final Button cta;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final MediaView mediaView;
    @NonNull
    public final NativeAdView nativeAdView;
    @NonNull
    public final TextView primary;
    @NonNull
    public final MaterialRatingBar ratingBar;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView secondary;

    private MediumSizeBinding(@NonNull ConstraintLayout rootView_, @NonNull TextView adAttribution,
                              @NonNull TextView body, @NonNull CardView cardButton,
                              @NonNull CardView cardImage, @NonNull Button cta,
                              @NonNull ImageView icon, @NonNull MediaView mediaView,
                              @NonNull NativeAdView nativeAdView, @NonNull TextView primary,
                              @NonNull MaterialRatingBar ratingBar, @NonNull ConstraintLayout rootView,
                              @NonNull TextView secondary) {
        this.rootView_ = rootView_;
        this.adAttribution = adAttribution;
        this.body = body;
        this.cardButton = cardButton;
        this.cardImage = cardImage;
        this.cta = cta;
        this.icon = icon;
        this.mediaView = mediaView;
        this.nativeAdView = nativeAdView;
        this.primary = primary;
        this.ratingBar = ratingBar;
        this.rootView = rootView;
        this.secondary = secondary;
    }

    /**
     * Returns the same ConstraintLayout as getRootLayout, typed as a plain View.
     */
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView_;
    }

    /**
     * Inflates with no parent, so the root is not attached and gets no layout params from one.
     */
    @NonNull
    public static MediumSizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout params, then attaches
     * by hand when asked. attachToParent set to true therefore needs a non-null parent.
     */
    @NonNull
    public static MediumSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.medium_size, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks ids in declaration order. id always holds the id being tried, so when a lookup
     * returns null the chain falls through to the throw with that id.
     */
    @NonNull
    public static MediumSizeBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block only groups the nested checks; control leaves it either by the return
        // or by falling off its end.
        missingId: {
            id = R.id.ad_attribution;
            TextView adAttribution = ViewFinder.findChildViewById(id, rootView);
            if (adAttribution != null) {
                id = R.id.body;
                TextView body = ViewFinder.findChildViewById(id, rootView);
                if (body != null) {
                    id = R.id.card_button;
                    CardView cardButton = ViewFinder.findChildViewById(id, rootView);
                    if (cardButton != null) {
                        id = R.id.cardImage;
                        CardView cardImage = ViewFinder.findChildViewById(id, rootView);
                        if (cardImage != null) {
                            id = R.id.cta;
                            Button cta = ViewFinder.findChildViewById(id, rootView);
                            if (cta != null) {
                                id = R.id.icon;
                                ImageView icon = ViewFinder.findChildViewById(id, rootView);
                                if (icon != null) {
                                    id = R.id.media_view;
                                    MediaView mediaView = ViewFinder.findChildViewById(id, rootView);
                                    if (mediaView != null) {
                                        id = R.id.native_ad_view;
                                        NativeAdView nativeAdView = ViewFinder.findChildViewById(id, rootView);
                                        if (nativeAdView != null) {
                                            id = R.id.primary;
                                            TextView primary = ViewFinder.findChildViewById(id, rootView);
                                            if (primary != null) {
                                                id = R.id.rating_bar;
                                                MaterialRatingBar ratingBar = ViewFinder.findChildViewById(id, rootView);
                                                if (ratingBar != null) {
                                                    // The root must be a ConstraintLayout. Any other
                                                    // view type fails this cast with ClassCastException
                                                    // rather than the missing-view exception.
                                                    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                                                    id = R.id.secondary;
                                                    TextView secondary = ViewFinder.findChildViewById(id, rootView);
                                                    if (secondary != null) {
                                                        // rootView is passed twice, as rootView_ and as
                                                        // rootLayout, so both root fields end up holding the
                                                        // same object.
                                                        return new MediumSizeBinding((ConstraintLayout) rootView, adAttribution,
                                                                body, cardButton, cardImage, cta, icon, mediaView, nativeAdView, primary, ratingBar,
                                                                rootLayout, secondary);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the body view is absent, id still equals R.id.body and the message ends
        // with that id's full resource name in package:type/entry form, as getResourceName returns
        // it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
