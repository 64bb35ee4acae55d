package unnamed;

import android.view.WindowManager;

import androidx.annotation.RequiresApi;

public final class WindowParamsHelper {
    private WindowParamsHelper() {
    }

    /**
     * Content may also use the display cutout area.
     */
    @RequiresApi(30)
    public static void applyEdgeToEdge(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
