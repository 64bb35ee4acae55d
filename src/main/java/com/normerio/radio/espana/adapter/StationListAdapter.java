/*
 * Shows radio stations in a RecyclerView with native ad rows interleaved. AdRequestFactory sizes
 * the list and maps each row position to a station index; type 0 marks ad rows and type 1 marks
 * station rows. Binding a station row fills in the callsign, genre and logo and attaches a
 * StationClickListener that holds that station. Binding an ad row requests a single native ad from
 * AdMob and hands it to NativeAdLoadedListener with the row's container. A null station list
 * yields zero rows.
 */
package com.normerio.radio.espana.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normerio.radio.espana.AppController;
import com.normerio.radio.espana.R;
import com.normerio.radio.espana.activities.MainActivity;
import com.normerio.radio.espana.model.GetCountriesResponse;
import com.bumptech.glide.Glide;
import com.google.android.ads.nativetemplates.KDNative;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

import timber.log.Timber;

import unnamed.AdRequestFactory;
import unnamed.NativeAdItemBinding;
import unnamed.NativeAdLoadedListener;
import unnamed.RadioItemBinding;
import unnamed.StationAdHolder;
import unnamed.StationClickListener;
import unnamed.StationItemHolder;

public final class StationListAdapter extends RecyclerView.Adapter {

    public static KDNative nativeAd;
    public final MainActivity activity;
    public final MainActivity mainActivity;
    /**
     * Stations in display order, held by reference as passed to the constructor.
     */
    public final ArrayList items;

    public StationListAdapter(MainActivity context, ArrayList items, MainActivity mainActivity) {
        this.activity = context;
        this.items = items;
        this.mainActivity = mainActivity;
    }

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.items;
        // A null list gives an empty RecyclerView instead of failing on size().
        if (arrayList != null) {
            return AdRequestFactory.rowsWithAds(arrayList.size());
        }
        return 0;
    }

    @Override
    public final long getItemId(int position) {
        // The id is the row position itself, so it names a slot, not a station, and a station's id
        // changes whenever rows before it shift.
        return (long) position;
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
        if (holder instanceof StationItemHolder) {
            // The row position is mapped to a list index before the cast, which requires the list
            // to hold Station objects.
            final GetCountriesResponse.Station station = (GetCountriesResponse.Station) this.items.get(AdRequestFactory.itemAt(position));
            final StationItemHolder vhStation = (StationItemHolder) holder;
            // A missing or empty callsign shows the fixed label "World"; otherwise the callsign is
            // shown in lower case, so "ABC" becomes "abc".
            if (station.getCallsign() == null || station.getCallsign().isEmpty()) {
                ((TextView) vhStation.binding.title).setText("World");
            } else {
                ((TextView) vhStation.binding.title).setText(station.getCallsign().toLowerCase());
            }
            TextView txtGenre = (TextView) vhStation.binding.detail;
            // The genre is shown exactly as stored, with no fallback for a missing value.
            txtGenre.setText(station.getGenre());
            // A null or empty URL clears the image, so a recycled view drops the previous
            // station's logo.
            if (!(station.getImageurl() == null || station.getImageurl().isEmpty())) {
                Glide.with((Context) this.activity).load(station.getImageurl()).into((ImageView) vhStation.binding.image);
            } else {
                Glide.with((Context) this.activity).clear((ImageView) vhStation.binding.image);
            }
            // The listener captures the bound Station object itself rather than an index, so it
            // needs no position lookup when clicked.
            vhStation.binding.root.setOnClickListener(new StationClickListener(1, this, station));
        } else if (holder instanceof StationAdHolder) {
            final FrameLayout frameLayout = (FrameLayout) ((StationAdHolder) holder).binding.adContainer;
            try {
                // The ad unit id comes from a string resource, switching to
                // native_ad_admob_default when AppController.useTestAds is set.
                AdLoader.Builder builder = new AdLoader.Builder(this.activity, !AppController.useTestAds ? this.activity.getString(R.string.native_ad_admob) : this.activity.getString(R.string.native_ad_admob_default));
                // A loaded ad goes to NativeAdLoadedListener with this row's container and the
                // value 1.
                builder.forNativeAd(new NativeAdLoadedListener(frameLayout, 1));
                // The chained build starts loadAds with a maximum of one ad, whereas the other two
                // adapters call loadAd.
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The failed ad row takes no space.
                        frameLayout.setVisibility(View.GONE);
                        // The failure is logged at debug level under the tag NativeAdmob, with
                        // domain, code and message in one string.
                        Timber.tag("NativeAdmob").d("Failed to load native ad with error %s", String.format("domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage()));
                    }
                }).build().loadAds(AdRequestFactory.buildAdRequest(), 1);
            } catch (Exception e) {
                // Exceptions from building the loader or starting the request are logged, and the
                // row keeps its inflated state.
                Timber.e(e);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Type 0 must produce StationAdHolder, the class that onBindViewHolder checks for ad rows.
        if (viewType == 0) {
            return new StationAdHolder(NativeAdItemBinding.inflate(inflater, viewGroup));
        }
        // Station rows use the inflateStationItem binding, not the inflateItem layout used by the
        // category and trend adapters.
        RadioItemBinding binding = RadioItemBinding.inflateStationItem(inflater, viewGroup);
        return new StationItemHolder(binding);
    }

}
