/*
 * Reads and writes the sleep timer settings in the private "radio_prefs" file. Each call fetches
 * the preferences again, and each write uses apply, which saves in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Sleep timer settings: "isSleepTimeIsSet", "timerWillWakeUpAfterThisTime" (epoch ms) and the
 * picked "timeSelectedIs_hr" / "timeSelectedIs_min".
 */
public class PrefsManager {
    public static final String PREFS_NAME = "radio_prefs";
    public final Context context;
    /**
     * Only stored here; none of this class's methods reads it.
     */
    public final int kind;

    public PrefsManager(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public final SharedPreferences prefs() {
        return this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as 0.
     */
    public final int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    /**
     * Takes the value first and the key second, the reverse of getInt's key-only form.
     */
    public final void putInt(int value, String key) {
        prefs().edit().putInt(key, value).apply();
    }

    public final void setSleepTimerSet(boolean set) {
        prefs().edit().putBoolean("isSleepTimeIsSet", set).apply();
    }

    public final void setWakeUpTime(long time) {
        prefs().edit().putLong("timerWillWakeUpAfterThisTime", time).apply();
    }

    /**
     * setEnabled, setDuration and setTime are aliases. setDuration and setTime both store the
     * wake-up time, not a length of time.
     */
    public final void setEnabled(boolean enabled) {
        setSleepTimerSet(enabled);
    }

    public final void setDuration(long time) {
        setWakeUpTime(time);
    }

    public final void setTime(long time) {
        setWakeUpTime(time);
    }
}
