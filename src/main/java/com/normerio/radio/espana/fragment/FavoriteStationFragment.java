/*
 * Shows the favorite stations read from StationDatabase in a LoadMoreListView, with a search
 * filter, pull-to-refresh, a progress bar and an empty-list layout. onCreateView checks for the
 * four required views, wires the refresh and load-more listeners and the menu provider, then does
 * a first load. onResume registers a receiver for the "FAVORITE_STATION" action and reloads, and
 * onPause unregisters it. loadFavorites is the single path that reads the database, refills the
 * favorites list in place and then either creates the adapter or notifies it. Search text goes to
 * the adapter's stationFilter.
 */
package com.normerio.radio.espana.fragment;

import android.content.IntentFilter;
import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normerio.radio.espana.R;
import com.normerio.radio.espana.utils.widget.LoadMoreListView;

import java.util.ArrayList;

import timber.log.Timber;

import unnamed.ActionReceiver;
import unnamed.InterstitialAdManager;
import unnamed.AdRequestFactory;
import unnamed.FavoriteStationAdapter;
import unnamed.FavoriteStationRefreshHandler;
import unnamed.ReceiverCompat;
import unnamed.ScreenBinding;
import unnamed.StationDatabase;
import unnamed.StationMenuProvider;
import unnamed.ViewBindingUtils;

public class FavoriteStationFragment extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener, View.OnClickListener {

    public SearchView searchView;

    /**
     * Changed only by clear and addAll, so the same object given to the adapter's constructor is
     * refilled before notifyDataSetChanged is called.
     */
    public final ArrayList favorites = new ArrayList();
    public ScreenBinding binding;
    public FragmentActivity activity;
    public FavoriteStationAdapter adapter;
    /**
     * Created once per fragment instance and registered and unregistered again on each resume and
     * pause.
     */
    public final ActionReceiver receiver = new ActionReceiver(this, 2);

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        this.activity = requireActivity();
        View view = layoutInflater.inflate(
                R.layout.fragment_favorite_channel, container, false
        );
        // id always holds the view currently being looked up, so the exception at the end names
        // the first one missing; if ln_empty_list is absent, id is ln_empty_list when the lookup
        // fails.
        int id = R.id.listView_station;
        LoadMoreListView listView = ViewBindingUtils.findChildViewById(R.id.listView_station, view);
        if (listView != null) {
            id = R.id.ln_empty_list;
            LinearLayout emptyLayout = ViewBindingUtils.findChildViewById(R.id.ln_empty_list, view);
            if (emptyLayout != null) {
                id = R.id.progressBar_station_lsc;
                ProgressBar progressBar = ViewBindingUtils.findChildViewById(R.id.progressBar_station_lsc, view);
                if (progressBar != null) {
                    id = R.id.station_swipe_refresh;
                    SwipeRefreshLayout swipeRefresh = ViewBindingUtils.findChildViewById(R.id.station_swipe_refresh, view);
                    if (swipeRefresh != null) {
                        // Slot order used by loadFavorites: first is the list, second the empty
                        // layout, third the progress bar and fourth the swipe-refresh layout.
                        this.binding = new ScreenBinding((RelativeLayout) view, listView, emptyLayout, progressBar, swipeRefresh);
                        swipeRefresh.setOnRefreshListener(new FavoriteStationRefreshHandler(this));
                        ((SwipeRefreshLayout) this.binding.fourth).setColorSchemeResources(
                                android.R.color.holo_blue_bright,
                                android.R.color.holo_green_light,
                                android.R.color.holo_orange_light,
                                android.R.color.holo_red_light
                        );
                        ((LoadMoreListView) this.binding.first).setOnLoadMoreListener(new FavoriteStationRefreshHandler(this));
                        InterstitialAdManager.getInstance().track(this.activity);
                        // The first load passes false, so the progress bar is shown instead of the
                        // swipe spinner.
                        loadFavorites(Boolean.FALSE);
                        InterstitialAdManager.getInstance().track(this.activity);
                        // Tied to the view lifecycle with state RESUMED, so the menu items are
                        // present only while this fragment is resumed and are removed with its
                        // view.
                        requireActivity().addMenuProvider(new StationMenuProvider(this, 0), getViewLifecycleOwner(),
                                Lifecycle.State.RESUMED
                        );
                        return this.binding.root;
                    }
                }
            }
        }
        // getResourceName gives the full "package:type/entry" name for the error message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onPause() {
        try {
            Timber.tag("FavoriteStationFragment").d("Fragment pausing - cleaning up");
            // The receiver is registered in onResume and unregistered here, so a paused screen
            // does not reload; the IllegalArgumentException branch covers the case where it was
            // never registered.
            if (receiver != null) {
                try {
                    // Must use the same application context that onResume registers on;
                    // unregistering from another context would not find the receiver.
                    activity.getApplicationContext().unregisterReceiver(receiver);
                    Timber.tag("FavoriteStationFragment").d("BroadcastReceiver unregistered successfully");
                } catch (IllegalArgumentException e) {
                    Timber.tag("FavoriteStationFragment").d("Receiver was already unregistered");
                } catch (Exception e) {
                    Timber.e(e, "Error unregistering receiver");
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Error in onPause");
        }
        super.onPause();
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false lets SearchView run its default submit handling; filtering already
        // happens as the text changes.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String s) {
        if (adapter != null) {
            // Every text change refilters, including the empty string when the field is cleared.
            adapter.stationFilter.filter(s);
        }
        return false;
    }

    @Override
    public final boolean onClose() {
        // false keeps the SearchView's default close behavior of clearing and collapsing.
        return false;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * isRefresh is true for swipe refreshes and false for loads from onCreateView and onResume; it
     * decides whether the spinner or the progress bar is cleared at the end.
     */
    public final void loadFavorites(Boolean isRefresh) {
        try {
            Timber.tag("FavoriteStationFragment").d("getFavoritesStations - isRefresh: %b", isRefresh);

            // Show progress bar for initial load
            if (!isRefresh) {
                binding.third.setVisibility(View.VISIBLE);
                binding.second.setVisibility(View.GONE);
            }

            // Load favorites from database
            ArrayList<Object> favList = new ArrayList<>();
            // Only SQLException is handled here, so favList stays empty and the screen shows zero
            // favorites; any other exception reaches the outer catch.
            try {
                StationDatabase db = new StationDatabase(requireActivity());
                try {
                    favList.addAll(db.getFavoriteStations());
                    Timber.tag("FavoriteStationFragment").d("Loaded %d favorite stations from DB", favList.size());
                } finally {
                    // Closed in finally, so the database is released even when the query throws.
                    db.close();
                }
            } catch (SQLException e) {
                Timber.e(e, "Error loading favorites from database");
            }

            // Update favorites list
            favorites.clear();
            // Clearing first means a failed read replaces the old entries with nothing instead of
            // keeping stale ones.
            favorites.addAll(favList);

            // Setup or update adapter
            if (adapter == null) {
                adapter = new FavoriteStationAdapter(requireActivity(), favorites, this);
                ((LoadMoreListView) binding.first).setAdapter(adapter);
                Timber.tag("FavoriteStationFragment").d("Created new adapter with %d items", favorites.size());
            } else {
                adapter.notifyDataSetChanged();
                Timber.tag("FavoriteStationFragment").d("Updated existing adapter - notifyDataSetChanged() called");
            }

            // Hide refresh indicators
            if (isRefresh) {
                ((SwipeRefreshLayout) binding.fourth).setRefreshing(false);
            } else {
                binding.third.setVisibility(View.GONE);
            }

            // Update UI visibility
            AdRequestFactory.toggleEmptyView((LoadMoreListView) binding.first, (LinearLayout) binding.second, favorites.size());

            Timber.tag("FavoriteStationFragment").d("UI updated - showing %d favorites", favorites.size());
        } catch (Exception e) {
            Timber.e(e, "Error in getFavoritesStations");

            // Hide progress indicators
            if (isRefresh) {
                ((SwipeRefreshLayout) binding.fourth).setRefreshing(false);
            }
            // The progress bar is hidden even on failure, so an error never leaves it spinning.
            binding.third.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("FAVORITE_STATION");
            // Registered on the application context and paired with the unregister call in
            // onPause.
            ReceiverCompat.registerReceiver(
                    activity.getApplicationContext(),
                    receiver,
                    intentFilter,
                    4
            );
            Timber.tag("FavoriteStationFragment").d("Fragment resumed - auto-refreshing favorites");
            // Auto-refresh favorites when fragment becomes visible
            loadFavorites(Boolean.FALSE);
        } catch (Exception e) {
            Timber.e(e, "Error in onResume");
        }
    }
}
