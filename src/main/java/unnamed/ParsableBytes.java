package unnamed;

import androidx.media3.common.util.ParsableByteArray;

/** A reusable byte buffer that is read from the start. */
public final class ParsableBytes {
    public final ParsableByteArray data = new ParsableByteArray();

    /** Wraps bytes, of which the first limit are readable, and moves to position 0. */
    public void reset(int limit, byte[] bytes) {
        // The argument order is reversed from ParsableByteArray.reset: limit comes first here.
        data.reset(bytes, limit);
    }
}
