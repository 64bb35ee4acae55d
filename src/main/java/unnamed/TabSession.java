package unnamed;

import android.content.ComponentName;

/** A custom-tab session: the browser component it is bound to and its callback binder. */
public final class TabSession {
    public final ComponentName componentName;
    public final SessionCallbackBinder callback;

    /**
     * Both fields are fixed for the life of the session.
     */
    public TabSession(ComponentName componentName, SessionCallbackBinder callback) {
        this.componentName = componentName;
        this.callback = callback;
    }
}
