/*
 * Posted to fire when the splash delay ends; when it runs, it only asks the splash activity to go
 * to the main screen.
 */
package unnamed;

import com.normerio.radio.espana.activities.ActivitySplash;

/**
 * Runs when the splash wait is over.
 */
public final class SplashTimeoutRunnable implements Runnable {
    public final ActivitySplash activity;

    public SplashTimeoutRunnable(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.navigateToMain();
    }
}
