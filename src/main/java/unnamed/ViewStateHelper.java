/*
 * Exposes updateEmptyState, which passes the list, empty view and item count to the inherited
 * toggleEmptyView.
 */
package unnamed;

import android.view.View;

/**
 * View helpers (see AdRequestFactory).
 */
public final class ViewStateHelper extends AdRequestFactory {
    private ViewStateHelper() {
    }

    public static void updateEmptyState(View list, View empty, int size) {
        toggleEmptyView(list, empty, size);
    }
}
