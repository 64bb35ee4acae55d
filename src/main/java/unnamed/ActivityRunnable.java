/*
 * Runs one of two MainActivity actions as a Runnable, picked by the kind given at construction:
 * kind 0 loads the top banner, and every other kind plays the stored streams.
 */
package unnamed;

import com.normerio.radio.espana.activities.MainActivity;

import timber.log.Timber;

public final class ActivityRunnable implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public ActivityRunnable(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> this.activity.loadTopBanner();
            default -> {
                // Playback failures are logged and not rethrown, so they do not escape run.
                try {
                    this.activity.playStoredStreams();
                } catch (Exception e) {
                    Timber.e(e, "Error in direct streamsPlay");
                    Timber.tag("MainActivity").d("Error reproduciendo radio");
                }
            }
        }
    }
}
