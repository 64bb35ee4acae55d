/*
 * A growable list of primitive longs held in an array whose first size slots are live. Additions
 * grow the array with Arrays.copyOf, and removals shift later elements left.
 */
package unnamed;

import java.util.Arrays;

public final class LongList {
    public int size;
    public long[] elements;

    public LongList() {
        // The default capacity is 32 slots.
        this(32);
    }

    public LongList(int capacity) {
        super();
        long[] jArr = new long[capacity];
        this.elements = jArr;
    }

    public LongList(int first, int second) {
    }

    public final void add(long value) {
        int size = this.size;
        long[] elements = this.elements;
        if (size == elements.length) {
            // Doubles the capacity when full; a zero-capacity list grows to one.
            this.elements = Arrays.copyOf(elements, Math.max(1, size * 2));
        }
        this.elements[this.size++] = value;
    }

    public final void addAll(long[] values) {
        int endIndex = this.size + values.length;
        long[] elements = this.elements;
        if (endIndex > elements.length) {
            // Grows to at least double the old length, or to exactly the needed end if that is
            // larger. Example: length 4 holding 3, adding 6 values, gives length 9.
            this.elements = Arrays.copyOf(elements, Math.max(elements.length * 2, endIndex));
        }
        System.arraycopy(values, 0, this.elements, this.size, values.length);
        this.size = endIndex;
    }

    public final void addIfAbsent(long value) {
        // Duplicates are found by a linear scan, so each insertion costs time proportional to
        // size.
        if (contains(value)) {
            return;
        }
        int index = this.size;
        long[] elements = this.elements;
        if (index >= elements.length) {
            // Grows by doubling, or by one slot when doubling would not add room.
            this.elements = Arrays.copyOf(elements, Math.max(index + 1, elements.length * 2));
        }
        this.elements[index] = value;
        if (index >= this.size) {
            this.size = index + 1;
        }
    }

    public final boolean contains(long value) {
        int size = this.size;
        for (int i = 0; i < size; i++) {
            if (this.elements[i] == value) {
                return true;
            }
        }
        return false;
    }

    public final long get(int index) {
        // Bounds are checked against size, not capacity, so slots beyond size can never be read.
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException(StringHelpers.indexMessage(index, "Invalid index ", ", size is ").append(this.size).toString());
        }
        return this.elements[index];
    }

    public final void removeAt(int index) {
        int size = this.size;
        // An index at or past size is ignored without error. Otherwise the later elements move
        // down by one, and the old last slot keeps a stale value beyond size.
        if (index < size) {
            int last = size - 1;
            for (int i = index; i < last; i++) {
                this.elements[i] = this.elements[i + 1];
            }
            this.size = this.size - 1;
        }
    }
}
