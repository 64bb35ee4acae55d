package unnamed;

import android.content.Context;

/**
 * The sleep timer settings (see PrefsManager) as reset after the alarm.
 */
public final class AlarmHelper extends PrefsManager {
    /**
     * kind is passed on unchanged, and PrefsManager decides what it selects.
     */
    public AlarmHelper(Context context, int kind) {
        super(context, kind);
    }
}
