package unnamed;

import androidx.media3.common.PlaybackParameters;

/** A source of the playback position and speed. */
public interface MediaClock {
    PlaybackParameters getPlaybackParameters();

    void setPlaybackParameters(PlaybackParameters playbackParameters);

    /**
     * Position in microseconds.
     */
    long getPositionUs();

    /** True when silence was skipped since the last call. */
    boolean hasSkippedSilence();
}
