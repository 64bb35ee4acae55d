/*
 * Holds the root layout, progress bar and list of one list screen, so code reaches them as fields.
 */
package unnamed;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of the category and category-detail screens.
 */
public final class RadioListBinding {
    public final RelativeLayout root;
    /**
     * ResponseCallback hides this once a reply or a failure arrives.
     */
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    public RadioListBinding(RelativeLayout root, ProgressBar progressBar, RecyclerView recyclerView) {
        this.root = root;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }
}
