package unnamed;

import java.util.Arrays;

/**
 * Collects longs: the first position slots of buffer are filled.
 */
public final class LongArrayBuilder {
    public long[] buffer = new long[0];
    public int position;

    public final void ensureCapacity(int required) {
        if (this.buffer.length < required) {
            // Grows to at least double, so appends stay amortized; from length 0, required 3 gives
            // 3, from length 4, required 5 gives 8.
            this.buffer = Arrays.copyOf(this.buffer, Math.max(required, this.buffer.length * 2));
        }
    }
}
