package unnamed;

import java.util.Arrays;

/**
 * Values stamped with increasing times. A timestamp not after the newest one clears the queue
 * first. When full, the queue doubles if growable, else drops its oldest value.
 */
public final class ValueQueue {
    /**
     * Two ring buffers of equal length. Slot (first + i) % length holds the i-th oldest entry, and
     * timestamps rise strictly from oldest to newest.
     */
    private long[] timestamps;
    private Object[] values;
    private final boolean growable;
    private int first;
    private int size;

    public ValueQueue(int initialCapacity, boolean growable) {
        this.timestamps = new long[initialCapacity];
        this.values = new Object[initialCapacity];
        this.growable = growable;
    }

    public synchronized void add(long timestamp, Object value) {
        // Example: if the newest timestamp is 100, adding 100 or 90 empties the queue first. This
        // keeps the timestamps strictly increasing.
        if (size > 0 && timestamp <= timestamps[(first + size - 1) % timestamps.length]) {
            clear();
        }
        if (size == timestamps.length) {
            if (growable) {
                grow();
            } else {
                // Full and not growable: the oldest value is dropped. With capacity 4 holding
                // times 1 to 4, adding 5 leaves 2 to 5.
                values[first] = null;
                first = (first + 1) % timestamps.length;
                size--;
            }
        }
        int index = (first + size) % timestamps.length;
        timestamps[index] = timestamp;
        values[index] = value;
        size++;
    }

    /** Removes the values up to timestamp and returns the newest of them, or null. */
    public synchronized Object pollFloor(long timestamp) {
        Object result = null;
        // Relies on the increasing order and stops at the first later timestamp. Example: holding
        // 10, 20 and 30, pollFloor(25) removes 10 and 20 and returns the value stamped 20.
        while (size > 0 && timestamps[first] <= timestamp) {
            result = values[first];
            values[first] = null;
            first = (first + 1) % timestamps.length;
            size--;
        }
        return result;
    }

    public synchronized void clear() {
        // Nulling the values releases their references. The timestamps are left in place, since
        // size 0 makes them unreachable.
        Arrays.fill(values, null);
        first = 0;
        size = 0;
    }

    public synchronized int size() {
        return size;
    }

    private void grow() {
        // The max(1, ...) lets a queue created with capacity 0 grow to 1 instead of staying at 0.
        int capacity = Math.max(1, timestamps.length * 2);
        long[] newTimestamps = new long[capacity];
        Object[] newValues = new Object[capacity];
        // Copies in age order, so the oldest entry lands at index 0 and first can be reset to 0.
        for (int i = 0; i < size; i++) {
            int index = (first + i) % timestamps.length;
            newTimestamps[i] = timestamps[index];
            newValues[i] = values[index];
        }
        timestamps = newTimestamps;
        values = newValues;
        first = 0;
    }
}
