/*
 * Maps playback time to byte position and back by linear interpolation over two parallel reference
 * arrays, byte positions and times in milliseconds. getSeekPoints clamps the time to the duration,
 * converts it to milliseconds, interpolates a position and returns it as both seek points.
 * getTimeUs runs the same interpolation the other way, from position to time.
 */
package unnamed;

import android.util.Pair;

import androidx.media3.common.C;
import androidx.media3.extractor.SeekMap.SeekPoints;
import androidx.media3.extractor.SeekPoint;

/** A seek map that interpolates linearly between reference points. */
public final class SeekMapTable implements SeekableMap {

    public final long[] referencePositions;
    public final long[] referenceTimesMs;
    public final long durationUs;

    public SeekMapTable(long[] referencePositions, long[] referenceTimesMs, long durationUs) {
        this.referencePositions = referencePositions;
        this.referenceTimesMs = referenceTimesMs;
        // An unset duration takes the final reference time converted to microseconds, so
        // referenceTimesMs must not be empty.
        this.durationUs =
                durationUs == C.TIME_UNSET ? MediaUtil.msToUs(referenceTimesMs[referenceTimesMs.length - 1]) : durationUs;
    }

    /**
     * Both arrays must have the same length, with xReferences sorted for the binary search;
     * returns the x actually used and its interpolated y.
     */
    public static Pair<Long, Long> interpolate(long x, long[] xReferences, long[] yReferences) {
        // Takes the last point at or before x. Past the final point, that point is returned
        // unchanged.
        int index = MediaUtil.binarySearchFloor(xReferences, x, true);
        long xPreviousReference = xReferences[index];
        long yPreviousReference = yReferences[index];
        int nextIndex = index + 1;
        if (nextIndex == xReferences.length) {
            return Pair.create(xPreviousReference, yPreviousReference);
        } else {
            long xNextReference = xReferences[nextIndex];
            long yNextReference = yReferences[nextIndex];
            long xDifference = xNextReference - xPreviousReference;
            // Points with equal x give proportion 0, which avoids division by zero. Example:
            // xReferences [0, 1000], yReferences [0, 500] and x 500 give 250.
            double proportion = xDifference == 0 ? 0.0 : ((double) x - xPreviousReference) / xDifference;
            long yDifference = (yNextReference - yPreviousReference);
            // The product is truncated toward zero before the previous y is added.
            return Pair.create(x, (long) (proportion * yDifference) + yPreviousReference);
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
        timeUs = MediaUtil.constrainValue(timeUs, 0, durationUs);
        Pair<Long, Long> timeToByteOffset = interpolate(MediaUtil.usToMs(timeUs), referenceTimesMs, referencePositions);
        SeekPoint seekPoint = new SeekPoint(MediaUtil.msToUs(timeToByteOffset.first), timeToByteOffset.second);
        // Both points are the same, so callers get a single target rather than a bracketing pair.
        return new SeekPoints(seekPoint, seekPoint);
    }

    @Override
    public long getTimeUs(long position) {
        // The interpolated time comes back in milliseconds and is converted to microseconds here.
        return MediaUtil.msToUs(interpolate(position, referencePositions, referenceTimesMs).second);
    }

    @Override
    public long getDataEndPosition() {
        return -1L;
    }

    @Override
    public int getBitrate() {
        return C.RATE_UNSET_INT;
    }
}
