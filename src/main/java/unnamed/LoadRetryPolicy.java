package unnamed;

import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;

/**
 * Load error policy that retries a failed load the given number of times before the error is
 * reported to the player.
 */
public final class LoadRetryPolicy extends DefaultLoadErrorHandlingPolicy {

    public LoadRetryPolicy(int minimumLoadableRetryCount) {
        // Errors the default policy treats as fatal still fail at once, whatever the count.
        super(minimumLoadableRetryCount);
    }
}
