/*
 * Static helpers for newer Android APIs: reading a typed Messenger extra from an Intent, and
 * registering a back callback.
 */
package unnamed;

import android.content.Intent;
import android.os.Messenger;
import android.window.OnBackInvokedDispatcher;

public abstract class BackCompat {
    public static Object getClientMessenger(Intent intent) {
        // The Class-typed getParcelableExtra overload exists only from API level 33.
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, BackCallbackDispatcher callback) {
        // This callback runs ahead of callbacks registered at default priority.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }
}
