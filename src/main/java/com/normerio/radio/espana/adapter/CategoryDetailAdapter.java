/*
 * Feeds a RecyclerView of category entries with native ad rows mixed in. getItemCount and the
 * mapping from row position to list index both go through AdRequestFactory. getItemViewType marks
 * ad rows as type 0 and the rest as type 1, onCreateViewHolder turns that type into an ad or item
 * holder, and onBindViewHolder branches on the holder's class. Item rows load an image with Glide,
 * set the name and attach a click listener that carries the list index. Ad rows start a new AdMob
 * native ad request each time they are bound.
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
import com.normerio.radio.espana.fragment.radioBackendFragment.CategoryDetailFragment;
import com.normerio.radio.espana.model.CategoryDetailPojo;
import com.bumptech.glide.Glide;
import com.google.android.ads.nativetemplates.KDNative;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

import timber.log.Timber;

import unnamed.AdRequestFactory;
import unnamed.AdapterItemClickListener;
import unnamed.CategoryAdHolder;
import unnamed.CategoryItemHolder;
import unnamed.NativeAdItemBinding;
import unnamed.NativeAdLoadedListener;
import unnamed.RadioItemBinding;

public final class CategoryDetailAdapter extends RecyclerView.Adapter {
    public static KDNative nativeAd;
    public final FragmentActivity activity;
    public final CategoryDetailFragment categoryDetailFragment;
    /**
     * The list is stored as passed in, so every count and bind reads whatever the caller's
     * reference holds at that moment.
     */
    public final ArrayList items;

    public CategoryDetailAdapter(FragmentActivity activity, ArrayList items, CategoryDetailFragment categoryDetailFragment) {
        this.activity = activity;
        this.items = items;
        this.categoryDetailFragment = categoryDetailFragment;
    }

    @Override
    public final int getItemCount() {
        // The row count comes from AdRequestFactory.rowsWithAds applied to the entry count. It has
        // to agree with getItemViewType and itemAt so that item rows never index past the list.
        return AdRequestFactory.rowsWithAds(this.items.size());
    }

    @Override
    public final int getItemViewType(int position) {
        // Every twelfth position after the first shows a native ad (type 0).
        if (!this.items.isEmpty()) {
            // For example, position 0 gives 1, positions 12 and 24 give 0, and position 13 gives
            // 1.
            if (position != 0 && position % 12 == 0) {
                return 0;
            }
            return 1;
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CategoryItemHolder) {
            CategoryItemHolder itemHolder = (CategoryItemHolder) holder;
            // The cast assumes every list element is a CategoryDetailPojo; positions 12, 24 and so
            // on bind as ads.
            CategoryDetailPojo categoryDetailPojo = (CategoryDetailPojo) this.items.get(AdRequestFactory.itemAt(position));
            // The launcher icon fills the image view while the Glide request is loading.
            Glide.with((Context) this.activity).load(categoryDetailPojo.getImageUrl()).placeholder(R.mipmap.ic_launcher).into((ImageView) itemHolder.binding.image);
            ((TextView) itemHolder.binding.title).setText(categoryDetailPojo.getName());
            // The listener gets the list index rather than the adapter position, so a click
            // resolves to the same entry the row displays.
            itemHolder.binding.root.setOnClickListener(new AdapterItemClickListener(AdRequestFactory.itemAt(position), 0, this));
        } else if (holder instanceof CategoryAdHolder) {
            // The ad is placed into this container, and the same container is hidden if loading
            // fails.
            final FrameLayout frameLayout = (FrameLayout) ((CategoryAdHolder) holder).binding.adContainer;
            try {
                // The ad unit id comes from a string resource, switching to
                // native_ad_admob_default when AppController.useTestAds is set.
                AdLoader.Builder builder = new AdLoader.Builder(this.activity, !AppController.useTestAds ? this.activity.getString(R.string.native_ad_admob) : this.activity.getString(R.string.native_ad_admob_default));
                // A loaded ad is handed to NativeAdLoadedListener together with this row's
                // container.
                builder.forNativeAd(new NativeAdLoadedListener(frameLayout, 0));
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed ad collapses its row instead of leaving a blank gap.
                        frameLayout.setVisibility(View.GONE);
                        // Domain, code and message are formatted into one string and logged at
                        // error level under the tag AdmobNative.
                        Timber.tag("AdmobNative").e("Failed to load native ad with error %s", String.format("domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage()));
                    }
                }).build().loadAd(AdRequestFactory.buildAdRequest());
            } catch (Exception e) {
                // Any exception while building the loader or starting the request is only logged,
                // and the row stays as it was inflated.
                Timber.e(e);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 0 must map to CategoryAdHolder to match the holder check in onBindViewHolder.
        if (viewType == 0) {
            return new CategoryAdHolder(NativeAdItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup));
        }
        // Item rows inflate with the activity's inflater, while ad rows use the parent view's
        // context.
        return new CategoryItemHolder(RadioItemBinding.inflateItem(LayoutInflater.from(this.activity), viewGroup));
    }
}
