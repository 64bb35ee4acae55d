package unnamed;

import android.os.Binder;

/** The binder a custom-tab session hands to the browser for its callbacks. */
public final class SessionCallbackBinder extends Binder {
}
