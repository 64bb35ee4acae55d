package unnamed;

import android.content.Context;

/**
 * The sleep timer settings (see PrefsManager) as reset after the alarm.
 */
public final class SleepTimer extends PrefsManager {
    /**
     * kind is passed to PrefsManager unchanged.
     */
    public SleepTimer(Context context, int kind) {
        super(context, kind);
    }
}
