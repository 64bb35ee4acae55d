package unnamed;

import androidx.media3.common.text.Cue;
import androidx.media3.extractor.text.CuesWithTiming;

import java.util.List;

/** Cues with their start time and duration. */
public final class TimedCueList extends CuesWithTiming {

    /**
     * Times are in microseconds. The cue list is handed to the base class as given.
     */
    public TimedCueList(List<Cue> cues, long startTimeUs, long durationUs) {
        super(cues, startTimeUs, durationUs);
    }
}
