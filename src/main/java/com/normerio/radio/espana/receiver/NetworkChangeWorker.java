/*
 * Runs as a WorkManager task that samples the current connectivity and writes the result into the
 * shared static flag AppState.isNetworkConnected. On Android M and later it reads the active
 * network's capabilities; on older releases it reads the active NetworkInfo. Every branch returns
 * success, so WorkManager does not retry the work.
 */
package com.normerio.radio.espana.receiver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import timber.log.Timber;

import unnamed.AppState;

public class NetworkChangeWorker extends Worker {

    public NetworkChangeWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = cm.getActiveNetwork();
            // Null capabilities, as when no network is active, count as disconnected.
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
            if (networkCapabilities != null) {
                // Only the INTERNET capability is tested, which says the network is meant to reach
                // the internet, not that it has been verified to do so.
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    AppState.isNetworkConnected = true;
                } else {
                    AppState.isNetworkConnected = false;
                }
            } else {
                AppState.isNetworkConnected = false;
            }
        } else {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // Only this older path writes log lines; the newer path sets the flag silently.
            if (netInfo != null && netInfo.isAvailable()) {
                AppState.isNetworkConnected = true;
                Timber.tag("ConnectivityChangeWorke").d("There is a network connection");
            } else {
                AppState.isNetworkConnected = false;
                Timber.tag("ConnectivityChangeWorke").d("There is no network connection");

            }
        }
        return Result.success();
    }
}
