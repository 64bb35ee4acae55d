package unnamed;

import android.content.Intent;

import com.normerio.radio.espana.activities.ActivitySplash;
import com.normerio.radio.espana.activities.MainActivity;

import timber.log.Timber;

/**
 * Leaves the splash for MainActivity (kind 1, the only one in use).
 */
public final class NavigateToMainRunnable implements Runnable {
    public final ActivitySplash activity;
    public final int kind;

    public NavigateToMainRunnable(ActivitySplash activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // kind is not read; every instance navigates the same way.
        ActivitySplash splash = this.activity;
        // A splash already closing (back pressed during the wait) opens nothing.
        if (splash.isFinishing() || splash.isDestroyed()) {
            return;
        }
        try {
            splash.startActivity(new Intent(splash, MainActivity.class));
            // Reached only after startActivity returns; if it throws, the splash stays open and
            // the error is logged.
            splash.finish();
        } catch (Exception e) {
            Timber.e(e, "Error opening MainActivity");
        }
    }
}
