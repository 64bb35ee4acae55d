package unnamed;

import android.util.Pair;

import androidx.media3.extractor.SeekMap.SeekPoints;
import androidx.media3.extractor.SeekPoint;

/** A seek map that interpolates linearly between reference points. */
public final class SeekMapTable implements SeekableMap {

    public final long[] timesUs;
    public final long[] offsetsUs;
    public final long durationUs;

    public SeekMapTable(long[] timesUs, long[] offsetsUs, long durationUs) {
        this.timesUs = timesUs;
        this.offsetsUs = offsetsUs;
        this.durationUs =
                durationUs == -9223372036854775807L ? MediaUtil.msToUs(offsetsUs[offsetsUs.length - 1]) : durationUs;
    }

    public static Pair<Long, Long> interpolate(long timeUs, long[] timesUs, long[] offsetsUs) {
        // Takes the last point at or before timeUs. Past the final point, that point is returned
        // unchanged.
        int index = MediaUtil.binarySearchFloor(timesUs, timeUs, true);
        long leftTimeUs = timesUs[index];
        long leftOffsetUs = offsetsUs[index];
        int rightIndex = index + 1;
        if (rightIndex == timesUs.length) {
            return Pair.create(leftTimeUs, leftOffsetUs);
        } else {
            long rightTimeUs = timesUs[rightIndex];
            long rightOffsetUs = offsetsUs[rightIndex];
            long timeUsDiff = rightTimeUs - leftTimeUs;
            // Points with equal times give fraction 0, which avoids division by zero. Example:
            // times [0, 1000], offsets [0, 500] and timeUs 500 give 250.
            double positionFrac = timeUsDiff == 0 ? 0.0 : ((double) timeUs - leftTimeUs) / timeUsDiff;
            long durationFrac = (rightOffsetUs - leftOffsetUs);
            return Pair.create(timeUs, (long) (positionFrac * durationFrac) + leftOffsetUs);
        }
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        // The requested time is clamped to the range 0 to the duration before lookup.
        timeUs = MediaUtil.constrainValue(timeUs, 0, durationUs);
        Pair<Long, Long> timeToByteOffset = interpolate(MediaUtil.usToMs(timeUs), offsetsUs, timesUs);
        SeekPoint seekPoint = new SeekPoint(MediaUtil.msToUs(timeToByteOffset.first), timeToByteOffset.second);
        return new SeekPoints(seekPoint, seekPoint);
    }

    @Override
    public long getPositionUs(long offset) {
        return MediaUtil.msToUs(interpolate(offset, timesUs, offsetsUs).second);
    }

    @Override
    public long getEndTimeUs() {
        return -1L;
    }

    @Override
    public int getBitrate() {
        return -2147483647;
    }
}
