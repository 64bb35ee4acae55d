package unnamed;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Drawer listener under the app's own name, so the toggle can be added to a DrawerLayout.
 */
public interface DrawerListener extends DrawerLayout.DrawerListener {
}
