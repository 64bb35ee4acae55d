package unnamed;

import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;

/**
 * The adaptive track selection factory the service's track selector is built with. The kind
 * number is not used.
 */
public final class ExecutorHolder extends AdaptiveTrackSelection.Factory {

    public final int kind;

    public ExecutorHolder(int kind) {
        // Default adaptation settings of AdaptiveTrackSelection.Factory. kind changes nothing.
        super();
        this.kind = kind;
    }
}
