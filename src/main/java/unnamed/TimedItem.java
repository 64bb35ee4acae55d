package unnamed;

import androidx.media3.common.C;

import java.util.ArrayList;

public final class TimedItem implements Comparable<TimedItem>
{
    /**
     * Starts at C.TIME_UNSET (Long.MIN_VALUE + 1), so unset items sort first.
     */
    public long timeUs = C.TIME_UNSET;
    public final ArrayList children = new ArrayList();

    @Override
    public final int compareTo(TimedItem other)
    {
        return Long.compare(timeUs, other.timeUs);
    }
}
