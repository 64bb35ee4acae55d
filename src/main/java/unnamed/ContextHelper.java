/*
 * Static shortcuts to ContextCompat for registering a broadcast receiver with an export flag and
 * for checking a runtime permission.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

public final class ContextHelper {

    private ContextHelper() {
    }

    /** flags: Context.RECEIVER_EXPORTED or Context.RECEIVER_NOT_EXPORTED. */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        ContextCompat.registerReceiver(context, receiver, filter, flags);
    }

    public static int checkSelfPermission(Context context, String permission) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
