/*
 * Robolectric tests of MainActivity against the local backend. They cover server search and its
 * empty view, and the stream a station tap hands on. They also cover the panel's play/stop and
 * favourite buttons, the now-playing title after a PLAYING_RADIO broadcast, and stopping when the
 * service has already stopped. The rest check an interstitial shown before play and the
 * first-launch review state. setUp resets process-wide static flags before every launch so no test
 * inherits another's state. ScreenHost supplies the launch, the polling waits and the streams
 * handed to playback.
 */
package com.normerio.radio.espana.activities;

import static com.normerio.radio.espana.fragment.ScreenHost.nextPlayedStreams;
import static com.normerio.radio.espana.fragment.ScreenHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.normerio.radio.espana.TestBackend;
import com.normerio.radio.espana.TestDecoders;
import com.normerio.radio.espana.fragment.ScreenHost;
import com.normerio.radio.espana.model.CategoryDetailPojo;
import com.normerio.radio.espana.receiver.MediaPlayerService;
import com.telvanex.reviewmanager.InAppReviewManager;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.FavoritesStore;
import unnamed.InterstitialAdManager;
import unnamed.SongInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Base URL of the backend, ending in "/", used to build the station's stream and image URLs.
     */
    private String backend;
    private MainActivity activity;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        // These statics outlive a single test, so each is reset before the activity is launched.
        MediaPlayerService.isPlaying = false;
        InterstitialAdManager.instance = null;
        InterstitialAdManager.fullScreenShown = false;
        InterstitialAdManager.isAdShowing = false;
        activity = ScreenHost.launch();
    }

    @After
    public void tearDown() {
        // Cleared again so a later test does not start with playing still set.
        MediaPlayerService.isPlaying = false;
    }

    private CategoryDetailPojo ondaQuimera() {
        CategoryDetailPojo station = new CategoryDetailPojo();
        station.setId("101");
        station.setName("Onda Quimera");
        station.setRadioUrl(backend + "stream/101.mp3");
        station.setImageUrl(backend + "img/101.png");
        return station;
    }

    @Test
    public void searchListsServerMatchesAndTapPlaysThatStation() {
        // Calls the activity's query handler directly, as the search view would on submit.
        activity.onQueryTextSubmit("Onda Quimera");
        waitFor("search results", () -> !activity.stationList.isEmpty());
        assertEquals("Onda Quimera", activity.stationList.get(0).getCallsign());
        assertEquals(View.VISIBLE, activity.binding.content.listSection.root.getVisibility());

        RecyclerView list = activity.binding.content.listSection.recyclerView;
        // Creating and binding a holder through the adapter gives a row for position 0 without
        // waiting for a layout pass.
        RecyclerView.ViewHolder row = activity.stationAdapter.createViewHolder(list, activity.stationAdapter.getItemViewType(0));
        activity.stationAdapter.bindViewHolder(row, 0);
        row.itemView.performClick();

        // The tap must hand exactly one URL, the station's stream, to playback.
        assertEquals(Arrays.asList(backend + "stream/101.mp3"), nextPlayedStreams());
        assertEquals("radioList", ScreenHost.stationPrefs().getString("IsFrom", null));
        assertEquals("101", MainActivity.currentCategory.getId());
    }

    @Test
    public void searchWithoutMatchesShowsEmptyView() {
        activity.onQueryTextSubmit("zzzz nada");
        // The progress bar hiding marks the reply as handled, whether or not it had rows.
        waitFor("search reply", () -> activity.binding.content.listSection.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.binding.content.listSection.emptyView.getVisibility());
        assertTrue(activity.stationList.isEmpty());
    }

    @Test
    public void panelButtonsDriveServiceAndFavourites() {
        // Registers decoders so the real service built below can prepare the MP3 stream.
        TestDecoders.register();
        activity.playCategoryStation(ondaQuimera());
        List<String> streams = nextPlayedStreams();
        // The service is built by hand with the streams the activity asked for, as the system
        // would start it, with start id 1.
        ServiceController<MediaPlayerService> service = Robolectric.buildService(MediaPlayerService.class,
                new Intent(activity, MediaPlayerService.class).putStringArrayListExtra("streams", new java.util.ArrayList<>(streams)))
                .create().startCommand(0, 1);
        try {
            // Both the panel's stop icons and the service's static flag must report playing.
            waitFor("playing", () -> activity.stopIconsShown && MediaPlayerService.isPlaying);

            // Tapping the play button while playing stops playback.
            activity.binding.playerControls.playButton.performClick();
            waitFor("stopped", () -> !MediaPlayerService.isPlaying);
            assertFalse(activity.stopIconsShown);
        } finally {
            // The stop made the service stop itself, and the system destroys it.
            service.destroy();
        }

        // A separate store on the same context reads the favourites the button changes.
        FavoritesStore store = new FavoritesStore(activity);
        // Two taps toggle: the first adds station 101, the second removes it again.
        activity.binding.playerControls.favoriteButton.performClick();
        assertTrue(store.isFavorite("101"));
        activity.binding.playerControls.favoriteButton.performClick();
        assertFalse(store.isFavorite("101"));
    }

    @Test
    public void nowPlayingShowsTheStreamsIcyTitle() {
        activity.playCategoryStation(ondaQuimera());
        nextPlayedStreams();
        // What the service broadcasts once the stream plays.
        activity.sendBroadcast(new Intent("PLAYING_RADIO").setPackage(activity.getPackageName()));
        // One-element array so the lambda can keep the last title it read for the assertion
        // message.
        CharSequence[] title = new CharSequence[1];
        // The album after the title comes from the song's enrichment (the Last.fm stand-in).
        waitFor("now playing title and album", () -> (title[0] = activity.binding.playerControls.nowPlaying.nowPlayingTitle.getText()).toString().endsWith(")"));
        List<String> songs = Arrays.asList("Luces de Papel (Cometas de Cart\u00f3n)", "Verano de Mentira (Farolas en Agosto)",
                "Music for Paper Boats (Harbour Sketches)");
        // The optional leading musical-note sign is removed before comparing with the three songs
        // the backend stream can announce.
        assertTrue(title[0].toString(), songs.contains(title[0].toString().replace("\u266a ", "")));
        // The lyrics of a song whose artist and title have two words each.
        SongInfo song = new SongInfo();
        song.artist = "Marina Inventada";
        song.title = "Luces de Papel";
        // fetchLyrics fills song.lyrics in place; the check runs as soon as it returns.
        activity.nowPlayingController.fetchLyrics(song);
        assertTrue(song.lyrics, song.lyrics.startsWith("Enciendo luces de papel"));
    }

    @Test
    public void stopFromSleepTimerDoesNotRestartPlayback() {
        activity.playCategoryStation(ondaQuimera());
        nextPlayedStreams();
        activity.sendBroadcast(new Intent("PLAYING_RADIO").setPackage(activity.getPackageName()));
        waitFor("stop icons", () -> activity.stopIconsShown);
        // The service stopped already; the panel still shows the stop icons.
        MediaPlayerService.isPlaying = false;
        // With the flag cleared, the toggle must only broadcast the stop action and start no
        // service.
        activity.togglePlayback();
        ScreenHost.idle(100);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.normerio.radio.espana.audioplayer.StopRadio", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void interstitialBeforePlayStillEndsInPlayback() {
        // The preload must finish before the click count is set, or there would be no ad to show.
        InterstitialAdManager ads = InterstitialAdManager.getInstance();
        waitFor("interstitial preload", () -> ads.interstitialAd != null);
        // One click short of clicksPerAd, so this play reaches the threshold and the interstitial
        // shows first.
        ads.clickCount = ads.clicksPerAd - 1;
        activity.playCategoryStation(ondaQuimera());
        // Playback still gets the stream after the ad, the show time is recorded and isAdShowing
        // is back to false.
        assertEquals(Arrays.asList(backend + "stream/101.mp3"), nextPlayedStreams());
        assertTrue(ads.lastShownTime > 0);
        assertFalse(InterstitialAdManager.isAdShowing);
    }

    @Test
    public void reviewCheckReportsItsState() {
        // First launch: fewer launches than the review asks for.
        assertEquals(InAppReviewManager.ReviewState.CONDITIONS_NOT_MET, activity.reviewState);
    }
}
