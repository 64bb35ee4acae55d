package com.normerio.radio.espana.utils.loggings;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

public class CrashlyticsTree extends Timber.Tree {
    private static final String CRASHLYTICS_KEY_MESSAGE = "message";
    private static final String CRASHLYTICS_KEY_PRIORITY = "priority";
    private static final String CRASHLYTICS_KEY_TAG = "tag";

    @Override
    public void log(int priority, String tag, String message, Throwable t) {
        // Verbose, debug and info are dropped; every other priority is reported to Crashlytics.
        if (priority != Log.VERBOSE && priority != Log.DEBUG && priority != Log.INFO) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            // Custom keys are set before recording so the report carries the latest priority, tag
            // and message.
            crashlytics.setCustomKey(CRASHLYTICS_KEY_PRIORITY, priority);
            crashlytics.setCustomKey(CRASHLYTICS_KEY_TAG, tag);
            crashlytics.setCustomKey(CRASHLYTICS_KEY_MESSAGE, message);
            // A supplied throwable is recorded as is, and the message then goes only into the
            // custom key.
            if (t != null) {
                crashlytics.recordException(t);
                return;
            }
            // An error without a throwable becomes a synthetic exception carrying the message;
            // other kept priorities go to the breadcrumb log.
            if (priority == Log.ERROR) {
                crashlytics.recordException(new Exception(message));
            } else {
                crashlytics.log(message);
            }
        }
    }
}
