package unnamed;

import androidx.media3.common.Format;

/** Writes parsed cues as samples of a subtitle track in the given format. */
public final class SubtitleSampleWriter {
    public final SampleOutput output;
    /**
     * Created once with the writer and owned by it.
     */
    public final ParsableBytes scratch = new ParsableBytes();
    /** The format of the track; must be set before any sample is written. */
    public Format currentFormat;

    public SubtitleSampleWriter(SampleOutput output) {
        this.output = output;
    }
}
