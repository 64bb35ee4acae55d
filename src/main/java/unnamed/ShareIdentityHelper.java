package unnamed;

import android.app.ActivityOptions;
import android.os.Build;

public final class ShareIdentityHelper {

    private ShareIdentityHelper() {
    }

    /** Sets whether the launched activity may learn the caller's identity (API 34 and later). */
    public static void setShareIdentityEnabled(ActivityOptions options, boolean enabled) {
        // Below API 34 the method does not exist, so the call is skipped and the options are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            options.setShareIdentityEnabled(enabled);
        }
    }
}
