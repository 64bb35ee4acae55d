package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh listener of the trends and favourites screens.
 */
public interface RefreshListener extends SwipeRefreshLayout.OnRefreshListener {
}
