package unnamed;

import androidx.media3.common.util.TimestampAdjuster;

/** Holds the media3 TimestampAdjuster that maps stream timestamps to playback time. */
public final class TimestampOffsetAdjuster {
    public final TimestampAdjuster adjuster;

    /**
     * Passed unchanged to media3's TimestampAdjuster as its first sample timestamp, in
     * microseconds.
     */
    public TimestampOffsetAdjuster(long firstSampleTimestampUs) {
        this.adjuster = new TimestampAdjuster(firstSampleTimestampUs);
    }
}
