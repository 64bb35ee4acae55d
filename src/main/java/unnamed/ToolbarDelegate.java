/*
 * Lets a drawer toggle drive a plain Toolbar in place of an action bar: the toggle's icon becomes
 * the navigation icon and its description the navigation content description.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;

/**
 * The drawer toggle's hold on the toolbar: navigation icon and its description.
 */
public final class ToolbarDelegate implements HostCallbacks {
    public final Toolbar toolbar;

    public ToolbarDelegate(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final Context getActionBarThemedContext() {
        return toolbar.getContext();
    }

    @Override
    public final boolean isNavigationVisible() {
        // Reports the navigation button as visible whatever the toolbar's state.
        return true;
    }

    @Override
    public final void setActionBarDescription(int contentDescRes) {
        // Resource id 0 means no description, so the text is cleared instead of a resource being
        // looked up.
        if (contentDescRes == 0) {
            toolbar.setNavigationContentDescription(null);
        } else {
            toolbar.setNavigationContentDescription(contentDescRes);
        }
    }

    @Override
    public final void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
        toolbar.setNavigationIcon(upDrawable);
        // Icon and description are set together, so a new icon never keeps an old description.
        setActionBarDescription(contentDescRes);
    }
}
