/*
 * Drives the whole app in one Robolectric sandbox as a manual smoke run. The test method starts
 * the backend and decoders, creates the startup provider, builds the splash and pumps the main
 * looper until the splash starts another activity. It then builds MainActivity from that intent,
 * prints the visible screen and the network worker states, taps twice and prints again before
 * saving a PNG. The run(long) pump is the only clock: it idles the looper in 20 ms slices while
 * sleeping in real time. It also plays the system's part for MediaPlayerService through the shared
 * service and startId fields.
 */
package com.normerio.radio.espana;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.material.tabs.TabLayout;
import com.normerio.radio.espana.activities.ActivitySplash;
import com.normerio.radio.espana.activities.MainActivity;
import com.normerio.radio.espana.receiver.MediaPlayerService;
import com.normerio.radio.espana.receiver.NetworkChangeWorker;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppState;

/**
 * Starts the app in its host (Robolectric): the local radio backend on a free 127.0.0.1 port, the decoder
 * stand-in, the launcher activity, then prints what the main screen shows. Not a test: it asserts nothing.
 * Run with {@code mvn -q test -Dtest=AppHost [-Dapphost.seconds=N]}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    /**
     * Lets the run be launched outside a test runner; the exit code is 0 only when the JUnit run
     * succeeded.
     */
    public static void main(String[] args) {
        System.exit(new JUnitCore().run(AppHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String backend = TestBackend.start();
        TestDecoders.register();
        System.out.println("Radio backend stand-in at " + backend);

        // Android creates the manifest's providers at process start: WorkManager and the process lifecycle.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.normerio.radio.espana.androidx-startup");
        // setup() drives create, start, resume and visible, so the splash's timers are already
        // queued on the main looper when polling begins.
        ActivityController<ActivitySplash> splash = Robolectric.buildActivity(ActivitySplash.class).setup();
        Intent next = null;
        // Polls about every 100 ms for at most 30 seconds of wall time; if the splash starts
        // nothing, next stays null and the run stops after the print below.
        for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; ) {
            run(100);
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        System.out.println("Splash opens: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        if (next == null) {
            return;
        }
        // Building MainActivity from the splash's own intent keeps whatever extras the splash put
        // in it.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Three seconds of real time give the first backend replies time to arrive and fill the
        // screen before it is printed.
        run(3000);
        View root = main.getWindow().getDecorView();
        System.out.println("== " + main.getClass().getSimpleName());
        print(root);
        // Work is looked up with the worker's class name as tag, and get() blocks on the future;
        // each entry prints its state beside the static connectivity flag.
        for (WorkInfo work : WorkManager.getInstance(main).getWorkInfosByTag(NetworkChangeWorker.class.getName()).get()) {
            System.out.println("Network worker: " + work.getState() + ", stored AppState.isNetworkConnected=" + AppState.isNetworkConnected);
        }

        // a tap on the first category, then on its first station, as a listener would
        for (int step = 0; step < 2; step++) {
            // Searched again on each step, because the first tap can replace the screen with
            // another list.
            RecyclerView list = visibleList(root);
            if (list == null || list.getChildCount() == 0) {
                break;
            }
            // Tapping the first row of the visible list; with no list or no rows the loop stops,
            // so the second tap happens only if the first led to a populated list.
            list.getChildAt(0).performClick();
            run(3000);
        }
        // The final wait defaults to 5 seconds and can be raised with -Dapphost.seconds, giving
        // playback time to start before the last print.
        run(TimeUnit.SECONDS.toMillis(Long.getLong("apphost.seconds", 5)));
        System.out.println("== after a tap on the first category and its first station");
        print(root);
        save(root);
    }

    /**
     * Depth-first search for the first visible RecyclerView, skipping hidden subtrees. A
     * ViewPager2 is built on an inner RecyclerView (its child 0), so only the page at the current
     * item is searched; otherwise the pager's own internal list would be returned instead of the
     * list on the page.
     */
    private static RecyclerView visibleList(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewPager2) {
            ViewPager2 pager = (ViewPager2) view;
            // findViewByPosition gives null when the current page is not laid out yet, which ends
            // the search inside this pager.
            View page = ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(pager.getCurrentItem());
            return page == null ? null : visibleList(page);
        }
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = visibleList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * Controller of the one running MediaPlayerService, or null; kept across run calls so a later
     * start reaches the same instance.
     */
    private static ServiceController<MediaPlayerService> service;
    /**
     * Increasing start id passed to startCommand, as the system numbers each start of a service.
     */
    private static int startId;

    /** Lets the main looper run in real time, so network replies and players move on. */
    private static void run(long millis) throws InterruptedException {
        // Wall-clock deadline, because the looper's own clock alone would not give background
        // threads real time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Advances the main looper by 20 ms of its clock, then sleeps 20 ms so network threads
            // and players progress in real time too.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            // as the system does: a service that stopped itself is destroyed, and a start goes to the
            // one running instance, created when there is none
            if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                service = null;
            }
            // Each pass takes at most one started-service intent from the queue; intents for other
            // services are taken without being run.
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (start != null && MediaPlayerService.class.getName().equals(start.getComponent().getClassName())) {
                // withIntent swaps the intent on the existing controller, so its onStartCommand
                // sees the new extras instead of a second service being created.
                service = service == null ? Robolectric.buildService(MediaPlayerService.class, start).create() : service.withIntent(start);
                service.startCommand(0, ++startId);
            }
        }
        // A final idle runs any main-thread tasks still due when the wait ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Prints a readable summary of the visible tree: a toolbar, tab strip or list ends the descent
     * with a one-line or per-row summary, a pager prints only its current page, and other views
     * print any non-empty text and recurse into children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof Toolbar) {
            System.out.println("Toolbar: " + ((Toolbar) view).getTitle());
            return;
        } else if (view instanceof ViewPager2) {
            ViewPager2 pager = (ViewPager2) view;
            RecyclerView pages = (RecyclerView) pager.getChildAt(0);
            View page = pages.getLayoutManager().findViewByPosition(pager.getCurrentItem());
            if (page != null) {
                print(page);
            }
            return;
        } else if (view instanceof TabLayout) {
            TabLayout tabs = (TabLayout) view;
            StringBuilder names = new StringBuilder("Tabs:");
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // The selected tab is wrapped in brackets, so three tabs with tab 1 selected print
                // as "Tabs: A [B] C".
                names.append(i == tabs.getSelectedTabPosition() ? " [" : " ").append(tabs.getTabAt(i).getText())
                        .append(i == tabs.getSelectedTabPosition() ? "]" : "");
            }
            System.out.println(names);
            return;
        } else if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // The row count comes from the adapter and can exceed the laid-out children; only the
            // first five laid-out rows are printed.
            System.out.println("List (" + (list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()) + " rows):");
            for (int i = 0; i < Math.min(5, list.getChildCount()); i++) {
                System.out.println("  - " + texts(list.getChildAt(i)).trim());
            }
            return;
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(name(view) + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }

    /**
     * Joins the texts of all TextViews under a row, each with a leading space, which the caller
     * trims off.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return " " + ((TextView) view).getText();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Uses the id's resource entry name, or "Text" when the view has no id or the id has no name
     * (getResourceEntryName then throws a RuntimeException).
     */
    private static String name(View view) {
        try {
            return view.getId() == View.NO_ID ? "Text" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "Text";
        }
    }

    /** Saves a picture of the screen where the host's native graphics run. */
    private static void save(View root) {
        // Measures and lays out the decor view at a fixed 1080 by 1920 pixels before drawing, so
        // the picture does not depend on the sandbox display size.
        try {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            File file = new File("target/apphost-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved to " + file.getPath());
        } catch (Throwable e) {
            System.out.println("No screen picture here: " + e);
        }
    }
}
