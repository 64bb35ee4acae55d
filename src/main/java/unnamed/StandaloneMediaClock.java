/*
 * Wraps media3's standalone clock and keeps its current playback parameters in a public field,
 * refreshed at construction and after every set.
 */
package unnamed;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.util.Clock;

/** A clock that runs on its own: media3's StandaloneMediaClock, with its parameters readable. */
public final class StandaloneMediaClock {
    private final androidx.media3.exoplayer.StandaloneMediaClock clock;
    public PlaybackParameters playbackParameters;

    public StandaloneMediaClock(Clock clock) {
        this.clock = new androidx.media3.exoplayer.StandaloneMediaClock(clock);
        this.playbackParameters = this.clock.getPlaybackParameters();
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        clock.setPlaybackParameters(playbackParameters);
        // Read back from the clock rather than copied from the argument, so the field holds what
        // the clock actually applied.
        this.playbackParameters = clock.getPlaybackParameters();
    }

    public long getPositionUs() {
        return clock.getPositionUs();
    }
}
