/*
 * A value key for a media period. Two keys are equal when both the period uid and the window
 * sequence number match, so it can key hash maps and sets.
 */
package unnamed;

import java.util.Objects;

/** Identifies a media period: the uid of its period and the sequence number of its window. */
public final class PeriodId {
    public final Object periodUid;
    public final long windowSequenceNumber;

    public PeriodId(Object periodUid, long windowSequenceNumber) {
        this.periodUid = periodUid;
        this.windowSequenceNumber = windowSequenceNumber;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match; the class is final, so no subclass can ever match.
        if (obj == null || obj.getClass() != PeriodId.class) {
            return false;
        }
        PeriodId other = (PeriodId) obj;
        return windowSequenceNumber == other.windowSequenceNumber && Objects.equals(periodUid, other.periodUid);
    }

    @Override
    public int hashCode() {
        // Example: a uid hashing to 5 and sequence number 2 give 31*5+2 = 157. A null uid hashes
        // as 0.
        return 31 * Objects.hashCode(periodUid) + Long.hashCode(windowSequenceNumber);
    }
}
