/*
 * Checks that a CrashlyticsTree planted alone in Timber routes each log by its priority. An error
 * goes to getRecordedExceptions, and its priority and tag go to custom keys. A warning goes to
 * getLogs as a breadcrumb, and debug and info lines appear nowhere.
 */
package com.normerio.radio.espana.utils.loggings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class CrashlyticsTreeTest {
    /**
     * Checks use contains or the last entry rather than counts, so they still hold if entries from
     * other tests remain in this instance.
     */
    private final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    @Before
    public void plantOnlyTheCrashlyticsTree() {
        // Uprooting first stops trees planted elsewhere from also receiving these calls, so every
        // line reaches CrashlyticsTree only.
        Timber.uprootAll();
        Timber.plant(new CrashlyticsTree());
    }

    @Test
    public void errorGoesToCrashlyticsWithItsThrowableAndDebugInfoAreDropped() {
        IllegalStateException failure = new IllegalStateException("stream broke");
        Timber.tag("Player").e(failure, "playback failed");
        Timber.d("debug line 41");
        Timber.i("info line 42");

        List<Throwable> recorded = crashlytics.getRecordedExceptions();
        assertTrue(recorded.contains(failure));
        // "6" is Android's Log.ERROR priority as a string, which Timber passes for e().
        assertEquals("6", crashlytics.getCustomKeys().get("priority"));
        assertEquals("Player", crashlytics.getCustomKeys().get("tag"));
        // mentions searches both breadcrumbs and exception messages, so a dropped line that leaked
        // by either route fails the test.
        assertFalse(mentions(crashlytics.getLogs(), recorded, "debug line 41"));
        assertFalse(mentions(crashlytics.getLogs(), recorded, "info line 42"));
    }

    @Test
    public void warningBecomesABreadcrumbAndAnErrorWithoutThrowableAnException() {
        Timber.w("slow buffer 43");
        Timber.e("no stream url 44");

        assertTrue(crashlytics.getLogs().contains("slow buffer 43"));
        List<Throwable> recorded = crashlytics.getRecordedExceptions();
        // An error without a throwable still yields a recorded exception carrying the log text.
        // The last entry is read because the earlier test's exception may come before it.
        assertEquals("no stream url 44", recorded.get(recorded.size() - 1).getMessage());
        assertFalse(crashlytics.getLogs().contains("no stream url 44"));
    }

    private static boolean mentions(List<String> logs, List<Throwable> recorded, String text) {
        for (String log : logs) {
            if (log.contains(text)) {
                return true;
            }
        }
        for (Throwable t : recorded) {
            // String.valueOf turns a null message into "null", so contains never throws.
            if (String.valueOf(t.getMessage()).contains(text)) {
                return true;
            }
        }
        return false;
    }
}
