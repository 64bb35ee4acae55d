package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/**
 * Runtime receiver registration with the export flag (4 = not exported) on every API level.
 */
public final class ReceiverCompat {
    private ReceiverCompat() {
    }

    /**
     * flags must carry an export choice, for example 4 for not exported. Returns the matching
     * sticky intent, or null.
     */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return ContextCompat.registerReceiver(context, receiver, filter, flags);
    }
}
