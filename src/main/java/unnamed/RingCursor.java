/*
 * Reads from a shared data object whose type depends on the method: a slot table indexed past size
 * or mask, or a long ring buffer consumed from head.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class RingCursor {
    public Object data;
    public int head;
    public int mask;
    public int size;

    public final int intAt(int i) {
        return ((SlotTable) this.data).intSlots[this.size + i];
    }

    public final Object objectAt(int i) {
        return ((SlotTable) this.data).objectSlots[this.mask + i];
    }

    public final long nextLong() {
        int count = this.size;
        if (count == 0) throw new NoSuchElementException();
        long[] values = (long[]) this.data;
        int index = this.head;
        long value = values[index];
        // Wrapping by mask needs a power-of-two array length: length 8, mask 7, head 7 advances to
        // 0.
        this.head = (index + 1) & this.mask;
        this.size = count - 1;
        return value;
    }
}
