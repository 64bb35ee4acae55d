/*
 * Holds a byte array with size, byte access, a plain substring search and equality by content. The
 * hash and the decoded text are each computed on first use and cached in fields.
 */
package unnamed;

import java.util.Arrays;

/**
 * An immutable run of bytes, with its UTF-8 text cached in utf8 once it is read.
 */
public final class ByteString {
    public static final ByteString EMPTY = new ByteString(new byte[0]);

    public final byte[] data;
    public String utf8;
    private int hash;

    public ByteString(byte[] data) {
        this.data = data;
    }

    public final int size() {
        return this.data.length;
    }

    public final byte getByte(int index) {
        return this.data[index];
    }

    /**
     * Index of the first occurrence of other at or after fromIndex, or -1.
     */
    public final int indexOf(ByteString other, int fromIndex) {
        byte[] needle = other.data;
        // When other is longer than this, last is negative and the loop never runs, giving -1; a
        // negative fromIndex starts at 0. Example: searching "ca" in "abcabc" gives last 4 and a
        // match at 2.
        int last = this.data.length - needle.length;
        for (int i = Math.max(fromIndex, 0); i <= last; i++) {
            if (regionMatches(i, needle)) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOf(ByteString haystack, ByteString needle) {
        return haystack.indexOf(needle, 0);
    }

    public final void write(int byteCount, Buffer buffer) {
        buffer.write(this.data, 0, byteCount);
    }

    final boolean regionMatches(int offset, byte[] other) {
        if (offset < 0 || offset + other.length > this.data.length) {
            return false;
        }
        for (int j = 0; j < other.length; j++) {
            if (this.data[offset + j] != other[j]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return o == this || (o instanceof ByteString && Arrays.equals(((ByteString) o).data, this.data));
    }

    @Override
    public int hashCode() {
        int h = this.hash;
        // Zero marks an uncached hash, so content whose hash is zero is rehashed on every call.
        if (h == 0) {
            h = Arrays.hashCode(this.data);
            this.hash = h;
        }
        return h;
    }

    @Override
    public String toString() {
        String text = this.utf8;
        if (text == null) {
            // Decoded with TextEncoding.charset; two threads racing here only decode twice, since
            // both store the same text.
            text = new String(this.data, TextEncoding.charset);
            this.utf8 = text;
        }
        return text;
    }
}
