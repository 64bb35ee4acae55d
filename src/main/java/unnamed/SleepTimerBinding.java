package unnamed;

import android.view.View;

/**
 * View holder of the sleep timer screen.
 */
public final class SleepTimerBinding {
    public final View root;
    public final View title;

    /**
     * Both views are stored as given, with no null checks.
     */
    public SleepTimerBinding(View root, View title) {
        this.root = root;
        this.title = title;
    }
}
