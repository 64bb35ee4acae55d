package unnamed;

import android.os.Build;
import android.view.Window;
import android.view.WindowInsetsController;

import androidx.annotation.RequiresApi;
import androidx.core.view.WindowCompat;

public final class InsetsHelper {
    private InsetsHelper() {
    }

    /**
     * Lets the content draw behind the system bars.
     */
    public static void enableEdgeToEdge(Window window) {
        // With false, the app must apply the system bar insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }

    /**
     * Hidden bars come back for a moment on a swipe.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    public static void applyInsetsBehavior(WindowInsetsController controller) {
        // WindowInsetsController exists only from API 30, so callers must check the version first.
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
