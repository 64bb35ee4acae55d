/*
 * Schedules a PendingIntent through setExactAndAllowWhileIdle with RTC_WAKEUP, so the device wakes
 * for it.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;

/**
 * Exact wall-clock alarm that also fires in Doze.
 */
public final class AlarmCompatHelper {
    private AlarmCompatHelper() {
    }

    public static void setExactAndAllowWhileIdle(AlarmManager alarmManager, long triggerAtMillis, PendingIntent operation) {
        // With RTC_WAKEUP, triggerAtMillis is epoch time on the System.currentTimeMillis scale,
        // not elapsed realtime.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
    }
}
