/*
 * Static wrapper around ActivityOptions.makeBasic, which returns options with nothing set.
 */
package unnamed;

import android.app.ActivityOptions;

public final class ActivityOptionsHelper {

    private ActivityOptionsHelper() {
    }

    public static ActivityOptions makeBasic() {
        return ActivityOptions.makeBasic();
    }
}
