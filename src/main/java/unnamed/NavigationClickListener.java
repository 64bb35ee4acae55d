/*
 * Toolbar navigation click that defers to a custom listener on the toggle when one is set.
 * Otherwise it toggles the start drawer while honouring its lock mode.
 */
package unnamed;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Toolbar navigation click: opens or closes the drawer unless it is locked in its state.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final NavigationDrawerToggle toggle;

    public NavigationClickListener(NavigationDrawerToggle toggle) {
        this.toggle = toggle;
    }

    @Override
    public final void onClick(View v) {
        NavigationDrawerToggle drawerToggle = this.toggle;
        if (drawerToggle.toolbarNavigationClickListener != null) {
            drawerToggle.toolbarNavigationClickListener.onClick(v);
            return;
        }
        DrawerLayout drawer = drawerToggle.drawerLayout;
        int lockMode = drawer.getDrawerLockMode(GravityCompat.START);
        // Visible means open or partly open; e.g. LOCKED_OPEN keeps the drawer open on click, and
        // a hidden drawer with LOCKED_CLOSED stays shut.
        if (drawer.isDrawerVisible(GravityCompat.START)) {
            if (lockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
                drawer.closeDrawer(GravityCompat.START);
            }
        } else if (lockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            drawer.openDrawer(GravityCompat.START);
        }
    }
}
