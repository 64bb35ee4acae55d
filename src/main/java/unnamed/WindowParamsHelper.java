/*
 * Holds one static helper that sets a window's layout parameters so content may be laid out into
 * the display cutout on every edge.
 */
package unnamed;

import android.os.Build;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

public final class WindowParamsHelper {
    private WindowParamsHelper() {
    }

    /**
     * Content may also use the display cutout area.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    public static void applyEdgeToEdge(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
