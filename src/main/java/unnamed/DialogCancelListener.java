package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.normerio.radio.espana.R;
import com.normerio.radio.espana.fragment.SleepTimerFragment;

import timber.log.Timber;

/**
 * Cancelling the sleep time picker (kind 1) clears the timer and goes back to the home tabs.
 * With a timer already set, the screen reschedules it on resume and returns home while the picker
 * stays open; a cancel then clears the timer here, as the screen's cancelAlarm would.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final Object owner;
    public final int kind;
    public final Context appContext;

    public DialogCancelListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
        Context context = ((SleepTimerFragment) owner).getContext();
        this.appContext = context != null ? context.getApplicationContext() : null;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        SleepTimerFragment f = (SleepTimerFragment) this.owner;
        if (f.isAdded()) {
            f.cancelAlarm();
            f.openHomeFragment();
        } else if (this.appContext != null) {
            cancelStoredTimer(this.appContext);
        }
    }

    /** Cancels the "alarmForShutDown" alarm (same pending intent as the screen's) and resets it. */
    public static void cancelStoredTimer(Context context) {
        try {
            Intent intent = new Intent("alarmForShutDown");
            intent.setPackage(context.getPackageName());
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 12345, intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                            ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                            : PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
            }
            PrefsManager prefs = new PrefsManager(context, 12);
            if (prefs.prefs().getBoolean("isSleepTimeIsSet", false)) {
                Toast.makeText(context, context.getString(R.string.sleep_timer) + prefs.getInt("timeSelectedIs_hr")
                        + " :" + prefs.getInt("timeSelectedIs_min") + " cancelado", Toast.LENGTH_LONG).show();
            }
            prefs.setSleepTimerSet(false);
            prefs.setWakeUpTime(0);
            prefs.putInt(0, "timeSelectedIs_hr");
            prefs.putInt(0, "timeSelectedIs_min");
            Timber.tag("SleepTimerFragment").d("Sleep timer cancelled from the picker");
        } catch (Exception e) {
            Timber.tag("SleepTimerFragment").e(e, "Error cancelling timer");
        }
    }
}
