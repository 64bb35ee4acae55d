package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one preferences file of the playing station. Keys: "IsFrom" ("radioList" for a category,
 * search or favourite station, any other value for a trend station) and "playRadioStream" (the
 * station as Gson JSON), plus "logo" (station image URL). MainActivity and the click listeners
 * write them here; the service, its receivers and the player panel read them. PreferenceProvider,
 * PreferencesHelper, PreferenceUtils and PrefsHelper are the same helper under the names their
 * callers use.
 */
public class StationPreferences {

    /** File name of the station preferences. */

    public static final String KEY_SOURCE = "IsFrom";
    /**
     * The playing station as JSON, as written by Gson.
     */
    public static final String KEY_STATION = "playRadioStream";

    protected StationPreferences() {
    }

    public static SharedPreferences get(Context context) {
        // Always the same file, opened through the application context, so every caller sees the
        // same values whatever context it holds.
        return context.getApplicationContext().getSharedPreferences(PrefsManager.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when the key is unset. */
    public static String getString(Context context, String key) {
        // Returns "" rather than null, so callers can compare or parse the value without a null
        // check. An unset key reads the same as an empty value.
        return get(context).getString(key, "");
    }

    /**
     * apply writes to disk in the background. Readers in the same process see the new value at
     * once.
     */
    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    /** "IsFrom": where the playing station was picked. */
    public static String getSource(Context context) {
        return getString(context, KEY_SOURCE);
    }

    /** "playRadioStream": the playing station as JSON. */
    public static String getCurrentStation(Context context) {
        return getString(context, KEY_STATION);
    }
}
