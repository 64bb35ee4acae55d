// Stand-in for the in-app update helper com.sanojpunchihewa:updatemanager (not served here): there is
// no store to ask, so a check reports "no update" to the listeners.
package com.sanojpunchihewa.updatemanager;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UpdateManager {
    private final List<UpdateStateListener> listeners = new ArrayList<>();
    private int mode = UpdateManagerConstant.FLEXIBLE;

    private UpdateManager(Activity activity) {
    }

    public static UpdateManager Builder(Activity activity) {
        return new UpdateManager(activity);
    }

    public UpdateManager mode(int mode) {
        this.mode = mode;
        return this;
    }

    public UpdateManager addUpdateStateListener(UpdateStateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public void start() {
        Log.d("UpdateManager", "Update check (mode " + mode + "): no update");
        for (UpdateStateListener listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(UpdateState.NO_UPDATE);
        }
    }

    /** Nothing is downloading, so there is nothing to continue. */
    public void continueUpdate() {
    }

    public enum UpdateState {
        NO_UPDATE
    }

    public interface UpdateStateListener {
        void onStateChanged(UpdateState updateState);
    }
}
