/*
 * Broadcast receiver owned by SleepTimerFragment; when the exact-alarm permission state changes,
 * it asks that fragment to handle the new state.
 */
package unnamed;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.normerio.radio.espana.fragment.SleepTimerFragment;

/**
 * Tells the sleep timer screen that the exact-alarm permission changed (kind 7).
 */
public final class FragmentReceiver extends BroadcastReceiver {
    public final Object owner;
    public final int kind;

    public FragmentReceiver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Null intents and other actions are ignored.
        if (intent != null && AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED.equals(intent.getAction())) {
            SleepTimerFragment fragment = (SleepTimerFragment) this.owner;
            // Skipped when the fragment is no longer added, since the broadcast can arrive after
            // it has left its activity.
            if (fragment.isAdded()) {
                fragment.handlePermissionResult();
            }
        }
    }
}
