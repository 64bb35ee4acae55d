/*
 * One listener per row, holding the row position, a kind code and the adapter as a plain Object.
 * onClick casts the adapter according to the kind and reads the item at the position. It then
 * either hands a station to the MainActivity singleton for playback or pushes a
 * CategoryDetailFragment whose "id" argument is the category id. Any exception, such as a wrong
 * cast or a position past the end of the list, is caught and logged, so a tap does not crash the
 * app.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.normerio.radio.espana.R;
import com.normerio.radio.espana.activities.MainActivity;
import com.normerio.radio.espana.adapter.CategoryDetailAdapter;
import com.normerio.radio.espana.adapter.TrendRadioAdapter;
import com.normerio.radio.espana.fragment.radioBackendFragment.CategoryDetailFragment;
import com.normerio.radio.espana.model.CategoryDetailPojo;
import com.normerio.radio.espana.model.CategoryPojo;
import com.normerio.radio.espana.model.TrendRadiosPojo;

import timber.log.Timber;

/**
 * Row taps of the recycler lists: kind 0 plays a category station, kind 1 a favourite, kind 2
 * opens the stations of a category, kind 3 plays a trending radio.
 */
public final class AdapterItemClickListener implements View.OnClickListener {
    /**
     * The position is fixed when the listener is made, so if the list changes before the tap it
     * can point at another item or past the end.
     */
    public final int position;
    public final int kind;
    public final Object adapter;

    public AdapterItemClickListener(int position, int kind, Object adapter) {
        this.position = position;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        try {
            switch (this.kind) {
                case 0:
                    // Kinds 0 and 1 differ only in how the item is read (the adapter's items list
                    // here, getItem below); both end in playCategoryStation.
                    playCategoryStation((CategoryDetailPojo) ((CategoryDetailAdapter) this.adapter).items.get(this.position));
                    return;
                case 1:
                    playCategoryStation((CategoryDetailPojo) ((FavoriteStationAdapter) this.adapter).getItem(this.position));
                    return;
                case 2: {
                    CategoryAdapter categoryAdapter = (CategoryAdapter) this.adapter;
                    CategoryPojo category = (CategoryPojo) categoryAdapter.items.get(this.position);
                    Bundle args = new Bundle();
                    args.putString("id", category.getId());
                    CategoryDetailFragment detail = new CategoryDetailFragment();
                    detail.setArguments(args);
                    // The detail replaces the list inside the country tab's own container and back
                    // stack.
                    categoryAdapter.fragment.getParentFragmentManager().beginTransaction()
                            .replace(R.id.frameForCountryAndStation, detail, "CategoryDetailFragment")
                            .addToBackStack("CategoryDetailFragment")
                            .commit();
                    return;
                }
                // Kind 3 and any other value land here, so the adapter must be a TrendRadioAdapter
                // or the cast throws into the catch.
                default: {
                    TrendRadiosPojo.RadioBean radio = (TrendRadiosPojo.RadioBean) ((TrendRadioAdapter) this.adapter).items.get(this.position);
                    // getInstance can return null, for example when no MainActivity exists; then
                    // the tap only logs the station id.
                    MainActivity activity = MainActivity.getInstance();
                    if (activity != null) {
                        activity.playTrendStation(radio);
                    } else {
                        Timber.tag("AdapterItemClick").w("No MainActivity to play %s", radio.getId());
                    }
                }
            }
        } catch (Exception e) {
            // The kind is logged so the failing branch can be told apart.
            Timber.tag("AdapterItemClick").e(e, "Error handling row tap (kind %d)", this.kind);
        }
    }

    /**
     * Static and shared by kinds 0 and 1. With no MainActivity it logs a warning instead of
     * playing.
     */
    public static void playCategoryStation(CategoryDetailPojo station) {
        MainActivity activity = MainActivity.getInstance();
        if (activity != null) {
            activity.playCategoryStation(station);
        } else {
            Timber.tag("AdapterItemClick").w("No MainActivity to play %s", station.getId());
        }
    }
}
