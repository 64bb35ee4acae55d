/*
 * Tests NetworkChangeWorker under Robolectric by giving the shadowed ConnectivityManager's active
 * network a set of capabilities and then running doWork. Each run must succeed and must leave the
 * static AppState.isNetworkConnected flag true when the INTERNET capability is present and false
 * when it is absent.
 */
package com.normerio.radio.espana.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import unnamed.AppState;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeWorkerTest {

    /**
     * Each call gives a new worker with a random id, empty input data and no tags. Runnable::run
     * is the executor, so any task posted to it runs inline on the test thread.
     */
    private static NetworkChangeWorker worker(Context context) {
        return new NetworkChangeWorker(context, new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, 0, Runnable::run, null, null, null, null));
    }

    @Test
    public void workerSetsAppStateFromTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capabilities are attached to the network that getActiveNetwork returns, so code that
        // reads the active network's capabilities sees them.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        // The flag is static and outlives a single test, so it is cleared first; a true value
        // afterwards can then only come from this doWork call.
        AppState.isNetworkConnected = false;
        assertEquals(ListenableWorker.Result.success(), worker(context).doWork());
        assertTrue(AppState.isNetworkConnected);

        // A network without internet capability counts as disconnected.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        assertEquals(ListenableWorker.Result.success(), worker(context).doWork());
        assertFalse(AppState.isNetworkConnected);
    }
}
