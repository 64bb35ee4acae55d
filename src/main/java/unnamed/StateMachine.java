package unnamed;

import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;

/** Adaptive track selections with media3's default thresholds; kind names the factory's use. */
public final class StateMachine extends AdaptiveTrackSelection.Factory {
    public final int kind;

    public StateMachine(int kind) {
        // The no-argument super keeps media3's default adaptive thresholds.
        super();
        this.kind = kind;
    }
}
