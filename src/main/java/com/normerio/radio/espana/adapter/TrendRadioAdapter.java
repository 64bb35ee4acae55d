/*
 * Lists trending radios in a RecyclerView with native ad rows interleaved, using AdRequestFactory
 * to size the list and to map each row position to an index in the radio list. getItemViewType
 * sets type 0 for ad rows and 1 for radio rows, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder branches on the holder's class. Radio rows show the image and name and pass the
 * list index to AdapterItemClickListener. Ad rows request a native ad each time they are bound.
 */
package com.normerio.radio.espana.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.normerio.radio.espana.AppController;
import com.normerio.radio.espana.R;
import com.normerio.radio.espana.fragment.TrendRadiosFragment;
import com.normerio.radio.espana.model.TrendRadiosPojo;
import com.bumptech.glide.Glide;
import com.google.android.ads.nativetemplates.KDNative;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

import timber.log.Timber;

import unnamed.AdRequestFactory;
import unnamed.AdapterItemClickListener;
import unnamed.NativeAdItemBinding;
import unnamed.NativeAdLoadedListener;
import unnamed.RadioItemBinding;
import unnamed.TrendAdHolder;
import unnamed.TrendItemHolder;

public final class TrendRadioAdapter extends RecyclerView.Adapter {
    public static KDNative nativeAd;
    public final FragmentActivity activity;
    public final TrendRadiosFragment trendRadiosFragment;
    /**
     * Radios in display order, kept by reference as passed in.
     */
    public final ArrayList items;

    public TrendRadioAdapter(FragmentActivity activity, ArrayList items, TrendRadiosFragment trendRadiosFragment) {
        this.activity = activity;
        this.items = items;
        this.trendRadiosFragment = trendRadiosFragment;
    }

    @Override
    public final int getItemCount() {
        // The list must be non-null, since size() is called on it directly.
        return AdRequestFactory.rowsWithAds(this.items.size());
    }

    @Override
    public final int getItemViewType(int position) {
        // Every twelfth position after the first shows a native ad (type 0).
        if (!this.items.isEmpty() && position != 0 && position % 12 == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TrendItemHolder) {
            // The row position is mapped to a list index before the cast, which requires every
            // element to be a RadioBean.
            TrendRadiosPojo.RadioBean radioBean = (TrendRadiosPojo.RadioBean) this.items.get(AdRequestFactory.itemAt(position));
            TrendItemHolder itemHolder = (TrendItemHolder) holder;
            // The detail view is made visible on every bind, so a recycled holder shows it
            // whatever state it had before.
            itemHolder.binding.detail.setVisibility(View.VISIBLE);
            // Unlike the category adapter, this request sets no placeholder image.
            Glide.with((Context) this.activity).load(radioBean.getImageUrl()).into((ImageView) itemHolder.binding.image);
            ((TextView) itemHolder.binding.title).setText(radioBean.getName());
            // The listener gets the list index and the value 3, not the raw row position.
            itemHolder.binding.root.setOnClickListener(new AdapterItemClickListener(AdRequestFactory.itemAt(position), 3, this));
        } else if (holder instanceof TrendAdHolder) {
            final FrameLayout frameLayout = (FrameLayout) ((TrendAdHolder) holder).binding.adContainer;
            try {
                // The ad unit id comes from a string resource, switching to
                // native_ad_admob_default when AppController.useTestAds is set.
                AdLoader.Builder builder = new AdLoader.Builder(this.activity, !AppController.useTestAds ? this.activity.getString(R.string.native_ad_admob) : this.activity.getString(R.string.native_ad_admob_default));
                builder.forNativeAd(new NativeAdLoadedListener(frameLayout, 2));
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The row collapses when no ad is available.
                        frameLayout.setVisibility(View.GONE);
                        // The failure is logged at debug level under the tag Native, with domain,
                        // code and message combined into one string.
                        Timber.tag("Native").d("Failed to load native ad with error %s", String.format("domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage()));
                    }
                }).build().loadAd(AdRequestFactory.buildAdRequest());
            } catch (Exception e) {
                // Exceptions from building the loader or starting the request are logged only.
                Timber.e(e);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Type 0 must produce TrendAdHolder, which is the class onBindViewHolder checks for ad
        // rows.
        if (viewType == 0) {
            return new TrendAdHolder(NativeAdItemBinding.inflate(inflater, viewGroup));
        }
        return new TrendItemHolder(RadioItemBinding.inflateItem(inflater, viewGroup));
    }
}
