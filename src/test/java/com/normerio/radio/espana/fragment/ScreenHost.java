/*
 * Helpers that the Robolectric screen tests share. launch starts the local backend, refreshes
 * ApiConfig and builds MainActivity, and the other helpers act on that activity or on the
 * Robolectric application. Every wait alternates 10 ms of main-looper idling with 10 ms of real
 * sleep, so replies from network threads running in wall time can post their callbacks and have
 * them run. nextPlayedStreams takes recorded service starts off Robolectric's queue until one
 * targets MediaPlayerService, so any starts it skips are gone for later calls.
 */
package com.normerio.radio.espana.fragment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import com.normerio.radio.espana.R;
import com.normerio.radio.espana.TestBackend;
import com.normerio.radio.espana.activities.MainActivity;
import com.normerio.radio.espana.receiver.MediaPlayerService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ApiConfig;
import unnamed.StationPreferences;

/**
 * Shared steps of the screen tests: the app's MainActivity against the local backend, looper
 * driving in real time, row taps and the service start a play ends in.
 */
public final class ScreenHost {

    private ScreenHost() {
    }

    public static MainActivity launch() {
        // The backend is started before ApiConfig.refresh and before the activity is built; get
        // later reuses the string start returns as its base URL.
        TestBackend.start();
        ApiConfig.refresh();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the activity's first requests 200 ms of wall time with the looper driven, so their
        // callbacks can land before a test looks at the screen.
        idle(200);
        return activity;
    }

    public static HomeFragment home(MainActivity activity) {
        // The cast throws ClassCastException if the container holds some other fragment, for
        // example after show has replaced it.
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static void show(MainActivity activity, androidx.fragment.app.Fragment fragment) {
        // commitNow applies the replacement synchronously, so the fragment's views exist when show
        // returns.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
    }

    public static void idle(long millis) {
        // The deadline is wall time, and each step sleeps at least 10 ms, so idle(200) runs at
        // most about twenty steps.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        // Fixed 10-second limit; fail throws an AssertionError, which is what ends the loop on a
        // timeout.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("Timed out waiting for " + what);
            }
            step();
        }
    }

    private static void step() {
        // Advances the paused main looper's clock by 10 ms and runs whatever falls due; the sleep
        // that follows lets background threads move on in real time.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    /** GET on the local backend, e.g. "categories". */
    public static String get(String pathAndQuery) throws IOException {
        // The path is appended straight onto the string TestBackend.start returns, and the whole
        // body is read and decoded as UTF-8.
        try (InputStream in = new URL(TestBackend.start() + pathAndQuery).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    public static void tapRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null until that row has been laid out and
        // bound, so this waits for layout before clicking.
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        // performClick runs the row's click listener synchronously.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The "streams" extra of the next start of MediaPlayerService. */
    public static ArrayList<String> nextPlayedStreams() {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda keep the match across passes of waitFor.
        Intent[] found = new Intent[1];
        waitFor("MediaPlayerService start", () -> {
            Intent intent;
            // Each getNextStartedService call removes one start from the queue; starts of other
            // services are discarded, and the loop stops at the first match so later starts stay
            // queued.
            while (found[0] == null && (intent = shadowOf(app).getNextStartedService()) != null) {
                if (intent.getComponent() != null && MediaPlayerService.class.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        // The "streams" extra is the list of stream URLs the play handed to the service.
        return found[0].getStringArrayListExtra("streams");
    }

    public static SharedPreferences stationPrefs() {
        // Same preferences the screens write the chosen station into, read under keys such as
        // "IsFrom" and "playRadioStream".
        return StationPreferences.get(RuntimeEnvironment.getApplication());
    }
}
