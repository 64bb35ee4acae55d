package unnamed;

import java.util.ArrayList;

public final class TimedItem implements Comparable<TimedItem>
{
    /**
     * Starts at Long.MIN_VALUE + 1, so unset items sort first.
     */
    public long timeUs = -9223372036854775807L;
    public final ArrayList children = new ArrayList();

    @Override
    public final int compareTo(TimedItem other)
    {
        return Long.compare(timeUs, other.timeUs);
    }
}
