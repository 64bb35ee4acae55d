/*
 * One object serves two unrelated callbacks, and the meaning of source, offset and flags depends
 * on which constructor was used. With a SubtitleSampleWriter, accept serialises a TimedCueList
 * into a parcelled Bundle and writes it as one sample with a computed timestamp. With a
 * PlaybackEventTime, invoke adds offset and flags to per-session running totals in a
 * PlaybackMetricsListener. Calling the method that does not match the constructor fails with a
 * ClassCastException.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import androidx.media3.common.C;

import java.util.ArrayList;
import java.util.HashMap;

public final class ParcelBundleSender implements ValueConsumer, ListenerEvent {
    public final Object source;
    public final long offset;
    public final int flags;

    /**
     * In this form, offset is added to a session's loaded bytes and flags to its load time.
     */
    public ParcelBundleSender(PlaybackEventTime eventTime, int flags, long offset, long extra) {
        this.source = eventTime;
        this.flags = flags;
        this.offset = offset;
    }

    @Override
    public void accept(Object value) {
        TimedCueList update = (TimedCueList) value;
        SubtitleSampleWriter sink = (SubtitleSampleWriter) this.source;
        Checks.checkNotNull(sink.currentFormat);
        // Cues are mapped to parcelables and stored under key c, with the duration under d. The
        // bytes from Parcel.marshall become the sample payload.
        ArrayList parcelables = CollectionHelpers.mapToArrayList(update.cues, new MappingFunction(18));
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("c", parcelables);
        bundle.putLong("d", update.durationUs);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        byte[] bytes = parcel.marshall();
        // The parcel is recycled only after marshall has copied its contents into bytes.
        parcel.recycle();
        ParsableBytes scratch = sink.scratch;
        // Points the scratch buffer at the payload so the output reads exactly bytes.length bytes.
        scratch.reset(bytes.length, bytes);
        sink.output.sampleData(bytes.length, scratch);
        long timeUs = this.offset;
        long startTimeUs = update.startTimeUs;
        if (startTimeUs == C.TIME_UNSET) {
            // Without a start time, the format must carry no subsample offset, and the sample time
            // stays at the base offset.
            Checks.checkState(sink.currentFormat.subsampleOffsetUs == Long.MAX_VALUE);
        } else {
            long subsampleOffsetUs = sink.currentFormat.subsampleOffsetUs;
            // Example: offset 1,000 with start 500 and no subsample offset gives 1,500. With a
            // subsample offset of 200 the time is 700, and the base offset is ignored.
            if (subsampleOffsetUs == Long.MAX_VALUE) {
                timeUs += startTimeUs;
            } else {
                timeUs = startTimeUs + subsampleOffsetUs;
            }
        }
        // The low flag bit is always set on top of the caller's flags, and the whole payload is
        // described at offset 0.
        sink.output.sampleMetadata(timeUs, this.flags | 1, bytes.length, 0, null);
    }

    @Override
    public void invoke(Object value) {
        PlaybackMetricsListener listener = (PlaybackMetricsListener) value;
        PlaybackEventTime eventTime = (PlaybackEventTime) this.source;
        PeriodId periodId = eventTime.periodId;
        // Events without a period id are ignored.
        if (periodId != null) {
            PlaybackTimeline timeline = eventTime.timeline;
            String sessionId = listener.sessionTracker.sessionIdFor(timeline, periodId);
            HashMap loadedBytes = listener.loadedBytesBySession;
            Long previousBytes = (Long) loadedBytes.get(sessionId);
            HashMap loadTimes = listener.loadTimeBySession;
            Long previousTime = (Long) loadTimes.get(sessionId);
            long previousTimeValue = 0;
            // A session seen for the first time starts from zero, so it stores offset and flags
            // themselves.
            loadedBytes.put(sessionId, Long.valueOf((previousBytes == null ? 0L : previousBytes.longValue()) + this.offset));
            if (previousTime != null) {
                previousTimeValue = previousTime.longValue();
            }
            loadTimes.put(sessionId, Long.valueOf(previousTimeValue + ((long) this.flags)));
        }
    }

    public ParcelBundleSender(SubtitleSampleWriter sink, long offset, int flags) {
        this.source = sink;
        this.offset = offset;
        this.flags = flags;
    }
}
