package unnamed;

import android.view.View;

/**
 * View holder of the trends screen; root and refreshLayout are the same SwipeRefreshLayout.
 */
public final class TrendRadiosBinding {
    public final View root;
    public final View progressBar;
    public final View recyclerView;
    /**
     * The same object as root, so a change made through either field affects the same view.
     */
    public final View refreshLayout;

    public TrendRadiosBinding(View root, View progressBar, View recyclerView, View refreshLayout) {
        this.root = root;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
