/*
 * Handles a row tap in one of two genre lists, chosen by kind. Kind 0 reads the genre string at
 * the tapped position and pushes a new ListTopHitsAndMusicalGenres with that genre as its
 * argument. Kind 1 reads the song at that position from the fragment's own list, rebuilds it as a
 * station and asks the running MainActivity to load its details.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.normerio.radio.espana.R;
import com.normerio.radio.espana.activities.MainActivity;
import com.normerio.radio.espana.fragment.ListTopHitsAndMusicalGenres;
import com.normerio.radio.espana.model.GetCountriesResponse;
import com.normerio.radio.espana.model.TopSongsResponse;

import timber.log.Timber;

/**
 * Row taps of the genre lists: kind 0 opens the song search of the tapped genre, kind 1 plays the
 * station of the tapped song.
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final Fragment fragment;
    public final int kind;

    public ListItemClickListener(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (this.kind == 0) {
                String genre = (String) parent.getItemAtPosition(position);
                Bundle args = new Bundle();
                args.putString("genero", genre);
                ListTopHitsAndMusicalGenres next = new ListTopHitsAndMusicalGenres();
                next.setArguments(args);
                // Added to the back stack so Back returns to the genre list.
                this.fragment.requireActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, next)
                        .addToBackStack(null)
                        .commit();
                return;
            }
            // Kind 1 requires the fragment to be ListTopHitsAndMusicalGenres and its songs list to
            // line up with the adapter's rows.
            ListTopHitsAndMusicalGenres topHitsFragment = (ListTopHitsAndMusicalGenres) this.fragment;
            TopSongsResponse.ResultBean song = (TopSongsResponse.ResultBean) topHitsFragment.songs.get(position);
            // The song carries the station id under the same key as a station, so one Gson round
            // trip turns it into the station to open.
            Gson gson = new Gson();
            GetCountriesResponse.Station station = gson.fromJson(gson.toJson(song), GetCountriesResponse.Station.class);
            // The encoding is taken from the nested uber URL when there is one; otherwise the
            // station keeps whatever the round trip gave it.
            if (song.getUberUrl() != null) {
                station.setEncoding(song.getUberUrl().getEncoding());
            }
            MainActivity activity = MainActivity.getInstance();
            if (activity != null) {
                activity.fetchStationDetails(station);
            } else {
                Timber.tag("ListTopHits").w("No MainActivity to play station %s", station.getStationId());
            }
        } catch (Exception e) {
            // A bad cast, an out-of-range position or a null is logged here rather than crashing
            // the tap.
            Timber.tag("ListItemClickListener").e(e, "Error handling row tap (kind %d)", this.kind);
        }
    }
}
