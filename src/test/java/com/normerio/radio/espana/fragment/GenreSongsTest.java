/*
 * Tests the path from a music genre to its songs against the local backend. The first test shows
 * GenericMusic and taps its first genre. It waits for ListTopHitsAndMusicalGenres to take the
 * container with that genre as its genero argument, then compares its songs with the backend's own
 * reply to the same search. It ends by checking that tapping the first song plays that song's URL
 * and names the station in the panel. The second test opens the song screen directly for an
 * unknown genre and for no genre. It checks which status view shows when the reply is empty and
 * when the request fails.
 */
package com.normerio.radio.espana.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.normerio.radio.espana.R;
import com.normerio.radio.espana.activities.MainActivity;
import com.normerio.radio.espana.model.TopSongsResponse;

import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiConfig;
import unnamed.TextFormatter;

@RunWith(RobolectricTestRunner.class)
public class GenreSongsTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = ScreenHost.launch();
    }

    @Test
    public void genreTapListsItsSongsAndASongTapPlaysItsStation() throws Exception {
        GenericMusic genres = new GenericMusic();
        ScreenHost.show(activity, genres);
        ListView genreList = (ListView) genres.binding.listView;
        String genre = (String) genreList.getItemAtPosition(0);
        // performItemClick with a view from getView fires the list's item-click listener for
        // position 0 without a layout pass.
        genreList.performItemClick(genreList.getAdapter().getView(0, null, genreList), 0, 0);

        ScreenHost.waitFor("song search screen", () -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ListTopHitsAndMusicalGenres);
        ListTopHitsAndMusicalGenres songs = (ListTopHitsAndMusicalGenres) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(genre, songs.getArguments().getString("genero"));
        // binding.second is the spinner; its hiding marks the reply as handled.
        ScreenHost.waitFor("songs", () -> songs.binding.second.getVisibility() == View.GONE);
        // Fetched straight from the backend with the same search parameters, URL-encoded, so the
        // song count and first title can be compared.
        TopSongsResponse expected = new Gson().fromJson(ScreenHost.get("songs/search?q=" + URLEncoder.encode(genre, "UTF-8")
                + "&intl=1&page_size=20&callback=json&partner_token=" + URLEncoder.encode(ApiConfig.PARTNER_TOKEN, "UTF-8")), TopSongsResponse.class);
        assertEquals(expected.getResult().size(), songs.songs.size());
        assertEquals(expected.getResult().size(), ((ListView) songs.binding.first).getAdapter().getCount());
        TopSongsResponse.ResultBean first = (TopSongsResponse.ResultBean) songs.songs.get(0);
        assertEquals(expected.getResult().get(0).getSongTitle(), first.getSongTitle());

        ListView songList = (ListView) songs.binding.first;
        songList.performItemClick(songList.getAdapter().getView(0, null, songList), 0, 0);
        assertEquals(first.getUberUrl().getUrl(), ScreenHost.nextPlayedStreams().get(0));
        // The song has no station name of its own: the panel shows the one the station reply gives.
        assertEquals(TextFormatter.capitalize(first.getUberUrl().getCallSign().toLowerCase()),
                activity.binding.playerControls.stationName.getText().toString());
    }

    @Test
    public void emptyOrFailedSearchHidesTheSpinnerAndSaysWhy() {
        ListTopHitsAndMusicalGenres empty = songSearch("zzz-no-such-genre");
        ScreenHost.waitFor("empty reply", () -> empty.binding.second.getVisibility() == View.GONE);
        // binding.third is the "no results" view; fourth, the failure view, must stay hidden.
        assertEquals(View.VISIBLE, empty.binding.third.getVisibility());
        assertEquals(View.GONE, empty.binding.fourth.getVisibility());

        // Arguments without "genero" give a null query, which Retrofit refuses before sending.
        ListTopHitsAndMusicalGenres failed = songSearch(null);
        ScreenHost.waitFor("failed request", () -> failed.binding.second.getVisibility() == View.GONE);
        // A failed request shows the failure view instead.
        assertEquals(View.VISIBLE, failed.binding.fourth.getVisibility());
    }

    /**
     * Without a genre the bundle has no genero key at all, rather than a null value.
     */
    private ListTopHitsAndMusicalGenres songSearch(String genre) {
        Bundle args = new Bundle();
        if (genre != null) {
            args.putString("genero", genre);
        }
        ListTopHitsAndMusicalGenres fragment = new ListTopHitsAndMusicalGenres();
        fragment.setArguments(args);
        ScreenHost.show(activity, fragment);
        return fragment;
    }
}
