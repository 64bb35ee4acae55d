/*
 * Static aliases over StationPreferences for the playback receivers.
 */
package unnamed;

import android.content.Context;

/** StationPreferences under the name the playback receivers use. */
public final class PreferenceUtils extends StationPreferences {

    private PreferenceUtils() {
    }

    public static String getPlayingSource(Context context) {
        return getSource(context);
    }

    /**
     * Returns the same value as getPlayingSource, because both read getSource. The selected list
     * type and the playing source therefore cannot differ.
     */
    public static String getSelectedListType(Context context) {
        return getSource(context);
    }

    public static String getPlayingRadioJson(Context context) {
        return getCurrentStation(context);
    }
}
