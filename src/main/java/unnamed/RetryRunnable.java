/*
 * Runnable whose kind picks the job to run against target. Only kind 11 does any work; every other
 * kind just logs a warning.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;

import timber.log.Timber;

/**
 * Deferred work on a ServiceBridge. Kind 11: unregister the bridge's audio-becoming-noisy
 * receiver (secondary) from its context (primary).
 */
public final class RetryRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public RetryRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 11) {
            ServiceBridge bridge = (ServiceBridge) target;
            // Unregistering a receiver that is not registered throws IllegalArgumentException, so
            // catching it lets this task run more than once without crashing.
            try {
                ((Context) bridge.primary).unregisterReceiver((BroadcastReceiver) bridge.secondary);
            } catch (IllegalArgumentException e) {
                Timber.tag("RetryRunnable").w(e, "Receiver was not registered");
            }
        } else {
            Timber.tag("RetryRunnable").w("Unknown task kind %d", kind);
        }
    }
}
