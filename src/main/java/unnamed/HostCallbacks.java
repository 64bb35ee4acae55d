package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Host-side callbacks; setActionBarUpIndicator receives the indicator together with its description.
 */
public interface HostCallbacks {
    Context getActionBarThemedContext();
    boolean isNavigationVisible();
    void setActionBarDescription(int contentDescRes);
    void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes);
}
