/*
 * Robolectric tests of MediaPlayerService playing streams from the local backend, with decoders
 * registered by TestDecoders. play stores a station the way MainActivity does and starts the
 * service with that station's stream, tap hands a notification button's action to
 * NotificationRadioReceiver, and sent looks through the broadcasts recorded so far. Waiting idles
 * the main looper in steps while the player's threads run in real time. The service keeps state in
 * static fields, so tearDown destroys the last controller and resets isPlaying, isPrepared,
 * resumeAfterFocusLoss and player before the next test.
 */
package com.normerio.radio.espana.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import androidx.media3.common.Player;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normerio.radio.espana.R;
import com.normerio.radio.espana.TestBackend;
import com.normerio.radio.espana.TestDecoders;
import com.normerio.radio.espana.model.CategoryDetailPojo;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.FavoritesStore;
import unnamed.StationPreferences;

/** Playback service against the local radio backend, with the decoder stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerServiceTest {

    private Application app;
    private String base;
    private ServiceController<MediaPlayerService> controller;

    @Before
    public void setUp() {
        // The base URL is used to look up stations by category.
        base = TestBackend.start();
        TestDecoders.register();
        app = RuntimeEnvironment.getApplication();
        // Granted before any service starts, since the call test needs the service to notice
        // ringing and idle.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Only the latest controller is destroyed here; tests that build a second service
            // destroy the first themselves.
            controller.destroy();
        }
        MediaPlayerService.isPlaying = false;
        MediaPlayerService.isPrepared = false;
        MediaPlayerService.resumeAfterFocusLoss = false;
        // Static fields outlive the service instance, so without this reset the next test would
        // start with this one's player and flags.
        MediaPlayerService.player = null;
    }

    @Test
    public void mp3StationPlaysWithNotificationWhoseActionsFavouriteAndStop() throws Exception {
        CategoryDetailPojo station = station("1", false);
        MediaPlayerService service = play(station);
        // Waits for both the service's flag and the player's own state, up to 20 s in 10 ms looper
        // steps.
        waitFor(() -> MediaPlayerService.isPlaying && MediaPlayerService.player.isPlaying(), 20_000, 10);
        assertTrue(sent("PLAYING_RADIO"));
        // The notification is posted again once the artwork has loaded (or failed to).
        waitFor(() -> station.getName().equals(text(service, Notification.EXTRA_TITLE)), 10_000, 10);
        assertEquals(app.getString(R.string.message_playing), text(service, Notification.EXTRA_TEXT));

        // The favourite button stores the station id in FavoritesStore and broadcasts
        // FAVORITE_STATION.
        tap(service.favoritePendingIntent, "favorite");
        assertTrue(new FavoritesStore(app).isFavorite(station.getId()));
        assertTrue(sent("FAVORITE_STATION"));

        tap(service.stopPendingIntent, "Stop");
        assertFalse(MediaPlayerService.isPlaying);
        // After stop the player is idle but still set, so its state can be read.
        assertEquals(Player.STATE_IDLE, MediaPlayerService.player.getPlaybackState());
        assertTrue(sent("STOPPED_RADIO"));

        // The service stopped itself, so the system destroys it; the next play starts a new one.
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Does the destruction the system would do after the service stopped itself.
        controller.destroy();
        // Destroying the service clears the static instance.
        assertNull(MediaPlayerService.instance);
        play(station);
        waitFor(() -> MediaPlayerService.isPlaying && MediaPlayerService.player.isPlaying(), 20_000, 10);
        // A new start replaces the Wi-Fi lock and lets the old one go.
        WifiManager.WifiLock lock = MediaPlayerService.instance.wifiLock;
        // A second startPlayback on the same instance.
        MediaPlayerService.instance.startPlayback();
        assertFalse(lock.isHeld());
        assertTrue(MediaPlayerService.instance.wifiLock.isHeld());
    }

    @Test
    public void afterAStickyRestartTheNotificationPlaysTheStoredStation() throws Exception {
        CategoryDetailPojo station = station("1", false);
        store(station);
        // The system recreates the killed service without the extras of its start.
        controller = Robolectric.buildService(MediaPlayerService.class).create().startCommand(Service.START_FLAG_REDELIVERY, 1);
        // With no stream of its own, the Playing button has to rebuild the play from the stored
        // station.
        tap(controller.get().playPendingIntent, "Playing");
        Intent start = shadowOf(app).getNextStartedService();
        // The start the button sends lists only the stored station's stream URL.
        assertEquals(Collections.singletonList(station.getRadioUrl()), start.getStringArrayListExtra("streams"));
        // Start id 2 delivers that start to the same recreated service.
        controller.withIntent(start).startCommand(0, 2);
        waitFor(() -> MediaPlayerService.isPlaying && MediaPlayerService.player.isPlaying(), 20_000, 10);
    }

    @Test
    public void hlsStationPausesForFocusLossCallsAndUnpluggingAndTheNotificationPlaysItAgain() throws Exception {
        MediaPlayerService service = play(station("3", true));
        // The HLS station gets 30 s to start, against 20 s for MP3.
        waitFor(() -> MediaPlayerService.isPlaying && MediaPlayerService.player.isPlaying(), 30_000, 10);
        assertTrue(sent("PLAYING_RADIO"));

        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audioManager).getLastAudioFocusRequest().listener;
        // A transient loss pauses by clearing playWhenReady and broadcasts PAUSED_RADIO.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(MediaPlayerService.player.getPlayWhenReady());
        assertTrue(sent("PAUSED_RADIO"));
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        waitFor(() -> MediaPlayerService.player.isPlaying(), 20_000, 10);
        // Ducked while the stream keeps playing, full volume again on the gain.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        // Ducking lowers the volume to 0.2 while the stream keeps playing.
        assertEquals(0.2f, MediaPlayerService.player.getVolume(), 0.001f);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, MediaPlayerService.player.getVolume(), 0.001f);

        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing pauses playback, and idle brings it back.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        waitFor(() -> !MediaPlayerService.player.getPlayWhenReady(), 5_000, 10);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        waitFor(() -> MediaPlayerService.isPlaying && MediaPlayerService.player.isPlaying(), 20_000, 10);

        // The noisy broadcast, sent by the system when audio output is unplugged, pauses playback.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        waitFor(() -> !MediaPlayerService.player.getPlayWhenReady(), 5_000, 10);
        // After the noisy pause the Playing button stops the service and hands a new start to the
        // system.
        tap(service.playPendingIntent, "Playing");
        // The system's part: the self-stopped service is destroyed, then the start it was handed runs.
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        // The new service is built with the start the old one sent and gets start id 2.
        controller = Robolectric.buildService(MediaPlayerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 2);
        waitFor(() -> MediaPlayerService.isPlaying && MediaPlayerService.player.isPlaying(), 20_000, 10);
    }

    @Test
    public void unreachableStreamEndsInError() throws Exception {
        CategoryDetailPojo station = station("1", false);
        int port;
        // Binding port 0 takes a free port; closing it leaves nothing listening, so connecting to
        // it is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        station.setRadioUrl("http://127.0.0.1:" + port + "/stream/" + station.getId() + ".mp3");
        play(station);
        // Nothing is streamed here, so the clock may run ahead of wall time through the 20 retries.
        waitFor(() -> sent("ERROR_RADIO"), 60_000, 1000);
        assertFalse(MediaPlayerService.isPlaying);
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        // lastIndexOf compares the order of the last STOPPED_RADIO and the last ERROR_RADIO among
        // all recorded broadcasts.
        assertTrue(actions.lastIndexOf("STOPPED_RADIO") < actions.lastIndexOf("ERROR_RADIO"));
    }

    /** Stores the station as MainActivity does. */
    private void store(CategoryDetailPojo station) {
        // apply updates the in-memory preferences at once, so the service reads the station even
        // before the write reaches disk.
        StationPreferences.get(app).edit()
                .putString("IsFrom", "radioList")
                .putString("playRadioStream", new Gson().toJson(station))
                .putString("logo", station.getImageUrl())
                .apply();
    }

    /** Stores the station and starts the service with its stream. */
    private MediaPlayerService play(CategoryDetailPojo station) {
        store(station);
        Intent intent = new Intent(app, MediaPlayerService.class)
                .putStringArrayListExtra("streams", new ArrayList<>(Collections.singletonList(station.getRadioUrl())));
        // create and startCommand run onCreate and onStartCommand synchronously, with flags 0 and
        // start id 1.
        controller = Robolectric.buildService(MediaPlayerService.class, intent).create().startCommand(0, 1);
        return controller.get();
    }

    /** The first station of the category at the backend that is (or is not) HLS. */
    private CategoryDetailPojo station(String categoryId, boolean hls) throws Exception {
        String json;
        try (InputStream in = new URL(base + "category_stations?id=" + categoryId).openStream()) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The TypeToken keeps the element type, so Gson builds CategoryDetailPojo objects rather
        // than maps.
        List<CategoryDetailPojo> stations = new Gson().fromJson(json, new TypeToken<List<CategoryDetailPojo>>() { }.getType());
        for (CategoryDetailPojo station : stations) {
            // A station counts as HLS when its URL contains ".m3u8"; the first match in backend
            // order is taken.
            if (station.getRadioUrl().contains(".m3u8") == hls) {
                return station;
            }
        }
        throw new AssertionError("no " + (hls ? "HLS" : "MP3") + " station in category " + categoryId);
    }

    /**
     * What the system does on a notification button: the receiver the pending intent addresses gets
     * the button's action. (Robolectric keeps the service's one reused Intent by reference, so the
     * saved intent shows only the last action set on it.)
     */
    private void tap(PendingIntent button, String action) {
        // Copies the saved intent so that setAction leaves the service's own Intent alone.
        Intent intent = new Intent(shadowOf(button).getSavedIntent()).setAction(action);
        // The button must address the notification receiver, not the service.
        assertEquals(MediaPlayerService.NotificationRadioReceiver.class.getName(), intent.getComponent().getClassName());
        new MediaPlayerService.NotificationRadioReceiver().onReceive(app, intent);
        // Runs whatever the receiver posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    private boolean sent(String action) {
        // Searches every broadcast recorded since the test began, so an action counts as sent
        // however long ago it went out.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    private static String text(MediaPlayerService service, String key) {
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Null when no foreground notification has been posted yet.
        CharSequence value = notification == null ? null : notification.extras.getCharSequence(key);
        return value == null ? null : value.toString();
    }

    /** Idles the main looper in steps of stepMs while the stream's threads run in real time. */
    private static void waitFor(BooleanSupplier condition, long timeoutMs, long stepMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        // Stops at the first true condition or at the deadline, whichever comes first.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // On a timeout this final check fails the test.
        assertTrue(condition.getAsBoolean());
    }
}
