/*
 * Holds the progress bar, results recycler and empty view of the station search section, each
 * found by id inside the given root through PlayerLayoutBinding.require when the binding is built.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.normerio.radio.espana.R;

/**
 * Views of list_section, the station search results.
 */
public final class ListSectionBinding {
    public final View root;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final LinearLayout emptyView;

    public ListSectionBinding(View root) {
        this.root = root;
        this.progressBar = PlayerLayoutBinding.require(root, R.id.station_progress);
        this.recyclerView = PlayerLayoutBinding.require(root, R.id.station_recycler);
        this.emptyView = PlayerLayoutBinding.require(root, R.id.empty_view);
    }

    /**
     * Static factory matching the other bindings; it is the same as calling the constructor.
     */
    public static ListSectionBinding bind(View root) {
        return new ListSectionBinding(root);
    }
}
