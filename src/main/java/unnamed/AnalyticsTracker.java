package unnamed;

import android.view.View;

/**
 * Two-view binding of the splash screen (root, progress bar) and of GenericMusic (root, list).
 */
public final class AnalyticsTracker {
    public final View root;
    public final View rootView;
    public final View listView;
    public final View progressBar;

    /**
     * Two names per view: root and rootView are the first view, listView and progressBar the
     * second.
     */
    public AnalyticsTracker(View root, View second) {
        this.root = root;
        this.rootView = root;
        this.listView = second;
        this.progressBar = second;
    }
}
