/*
 * Adapts the favourite stations for a list view with a search filter. The constructor copies the
 * fragment's list into shown. The Filter runs select on a copy of favorites, and publishResults
 * swaps in the new rows and keeps the query. notifyDataSetChanged reruns select with the stored
 * query, so a changed source keeps the current search. getView binds each row's name and image and
 * wires its click through AdapterItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.normerio.radio.espana.R;
import com.normerio.radio.espana.fragment.FavoriteStationFragment;
import com.normerio.radio.espana.model.CategoryDetailPojo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of the favourites list. The fragment's list is the source and is never replaced; the
 * search filter picks the shown rows (name contains the query, any case).
 */
public final class FavoriteStationAdapter extends BaseAdapter {
    public final FragmentActivity activity;
    public final ArrayList favorites;
    public final FavoriteStationFragment fragment;
    /**
     * The rows displayed; getCount, getItem and getView read only this list, never favorites.
     */
    public ArrayList shown;
    /**
     * Last published query, reapplied by notifyDataSetChanged; a null constraint is stored as
     * empty.
     */
    public CharSequence query = "";
    public final Filter stationFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList rows;
            // Filter runs this on a worker thread; the list is copied under the adapter's monitor
            // before it is searched.
            synchronized (FavoriteStationAdapter.this) {
                rows = select(new ArrayList(favorites), constraint);
            }
            results.values = rows;
            results.count = rows.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            query = constraint == null ? "" : constraint;
            shown = (ArrayList) results.values;
            // Calls the base notifyDataSetChanged, not the override, so the filtered rows are not
            // recomputed and overwritten.
            publish();
        }
    };

    public FavoriteStationAdapter(FragmentActivity activity, ArrayList favorites, FavoriteStationFragment fragment) {
        this.activity = activity;
        this.favorites = favorites;
        this.fragment = fragment;
        this.shown = new ArrayList(favorites);
    }

    /** The stations whose name contains the query, ignoring case; all of them for an empty query. */
    public static ArrayList select(ArrayList stations, CharSequence query) {
        // Trimmed and lower-cased with Locale.ROOT, so the query " Rock " becomes "rock" and
        // matches a station named "Radio ROCK FM".
        String q = query == null ? "" : query.toString().trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) {
            // Returns the given list itself, so callers pass a copy to keep shown separate from
            // favorites.
            return stations;
        }
        ArrayList rows = new ArrayList();
        for (Object o : stations) {
            String name = ((CategoryDetailPojo) o).getName();
            // A station with a null name never matches a non-empty query.
            if (name != null && name.toLowerCase(Locale.ROOT).contains(q)) {
                rows.add(o);
            }
        }
        return rows;
    }

    /** The source list changed: the shown rows are chosen again with the current query. */
    @Override
    public final void notifyDataSetChanged() {
        // A fresh copy is filtered so that shown never aliases favorites, even when the query is
        // empty.
        this.shown = select(new ArrayList(this.favorites), this.query);
        super.notifyDataSetChanged();
    }

    public final void publish() {
        super.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.shown.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.shown.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions in shown, so they change whenever the filter changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RadioItemBinding binding;
        // Reuses the binding stored in a recycled row's tag; any other view is replaced by a new
        // inflation.
        if (convertView != null && convertView.getTag() instanceof RadioItemBinding) {
            binding = (RadioItemBinding) convertView.getTag();
        } else {
            binding = RadioItemBinding.inflateStationItem(LayoutInflater.from(parent.getContext()), parent);
            binding.root.setTag(binding);
        }
        CategoryDetailPojo station = (CategoryDetailPojo) this.shown.get(position);
        ((TextView) binding.title).setText(station.getName());
        binding.detail.setVisibility(View.GONE);
        Glide.with((Context) this.activity).load(station.getImageUrl()).placeholder(R.mipmap.ic_launcher).into((ImageView) binding.image);
        // The listener is rebuilt on each bind because a recycled row may now stand for another
        // position.
        binding.root.setOnClickListener(new AdapterItemClickListener(position, 1, this));
        return binding.root;
    }
}
