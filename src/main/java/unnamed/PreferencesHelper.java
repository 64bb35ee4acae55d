/*
 * Gives MainMenuClickListener one alias: getPreferences returns StationPreferences.get for the
 * context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** StationPreferences under the name MainMenuClickListener uses. */
public final class PreferencesHelper extends StationPreferences {

    private PreferencesHelper() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return get(context);
    }
}
