/*
 * Fetches the context's notification system service, typed as Object so callers cast it.
 */
package unnamed;

import android.content.Context;

public final class ServiceLookup {

    private ServiceLookup() {
    }

    public static Object getNotificationService(Context context) {
        return context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
