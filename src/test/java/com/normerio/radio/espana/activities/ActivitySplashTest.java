/*
 * Checks the splash timing on the paused main looper. After 4.4 s of idling no activity has
 * started; 0.2 s more starts MainActivity and finishes the splash, so the hand-off falls between
 * 4.4 and 4.6 s. The started intent then builds MainActivity, whose container must hold a
 * HomeFragment with three tabs.
 */
package com.normerio.radio.espana.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.normerio.radio.espana.R;
import com.normerio.radio.espana.TestBackend;
import com.normerio.radio.espana.fragment.HomeFragment;
import com.normerio.radio.espana.fragment.ScreenHost;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    @Test
    public void splashOpensMainWithHomeTabsAfterFourAndAHalfSeconds() {
        // Points the app's API at the local backend before any activity is created.
        TestBackend.start();
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        ShadowLooper.idleMainLooper(4400, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Lets queued main-thread work such as the fragment commit run before the container is
        // looked up.
        ScreenHost.idle(100);
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(home instanceof HomeFragment);
        assertEquals(3, ((TabLayout) home.getView().findViewById(R.id.result_tabs)).getTabCount());
    }
}
