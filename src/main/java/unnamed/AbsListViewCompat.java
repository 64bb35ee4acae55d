/*
 * Static helpers that read and set the selected-child-view-enabled flag by calling straight
 * through to the given AbsListView.
 */
package unnamed;

import android.widget.AbsListView;

public abstract class AbsListViewCompat {
    
    public static boolean isSelectedChildViewEnabled(AbsListView listView) {
        return listView.isSelectedChildViewEnabled();
    }

    public static void setSelectedChildViewEnabled(AbsListView listView, boolean enabled) {
        listView.setSelectedChildViewEnabled(enabled);
    }
}
