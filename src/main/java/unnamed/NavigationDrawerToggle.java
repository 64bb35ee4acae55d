/*
 * Links a drawer layout to a toolbar's navigation button and animates a drawer-arrow icon as the
 * drawer slides. The constructor routes toolbar navigation clicks to a NavigationClickListener for
 * this toggle. It also builds the arrow from the toolbar's themed context. Slide offsets are
 * clamped to 0..1 and passed to setPosition, which updates the arrow's progress and flips its
 * mirroring at the two ends.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.normerio.radio.espana.R;
import com.normerio.radio.espana.activities.MainActivity;

public abstract class NavigationDrawerToggle implements DrawerListener
{
	public boolean indicatorFlipped;
	public final int closeDrawerContentDescRes;
	public final DrawerArrowDrawable drawerArrowDrawable;
	public View.OnClickListener toolbarNavigationClickListener;
	public final DrawerLayout drawerLayout;
	public final int openDrawerContentDescRes;
	public final HostCallbacks toolbarDelegate;

	public NavigationDrawerToggle(final MainActivity mainActivity, final DrawerLayout drawerLayout, final Toolbar toolbar) {
		indicatorFlipped = false;
		toolbarDelegate = new ToolbarDelegate(toolbar);
		toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
		this.drawerLayout = drawerLayout;
		openDrawerContentDescRes = R.string.navigation_drawer_open;
		closeDrawerContentDescRes = R.string.navigation_drawer_close;
		// Needs toolbarDelegate, so it must run after that field is assigned above.
		drawerArrowDrawable = new DrawerArrowDrawable(this.toolbarDelegate.getActionBarThemedContext());
	}

	public void setToolbarNavigationClickListener(final View.OnClickListener toolbarNavigationClickListener) {
		this.toolbarNavigationClickListener = toolbarNavigationClickListener;
	}

	public final void setPosition(final float position) {
		// Mirror the arrow once fully open, and undo it once fully closed.
		if (position == 1.0f) {
			if (!drawerArrowDrawable.mirrored) {
				drawerArrowDrawable.mirrored = true;
				// Redraws only when the mirrored flag actually changes.
				drawerArrowDrawable.invalidateSelf();
			}
		} else if (position == 0.0f && drawerArrowDrawable.mirrored) {
			drawerArrowDrawable.mirrored = false;
			drawerArrowDrawable.invalidateSelf();
		}
		// Progress is updated on every call, whether or not the mirroring changed.
		drawerArrowDrawable.setProgress(position);
	}

	@Override
	public final void onDrawerSlide(final View drawerView, final float slideOffset) {
        // Clamping lets the exact ends be reached: 1.2 becomes 1.0 and -0.1 becomes 0.0, so the
        // mirroring checks in setPosition can fire.
        this.setPosition(Math.min(1.0f, Math.max(0.0f, slideOffset)));
	}

	@Override
	public final void onDrawerStateChanged(final int newState) {
	}
}
