package unnamed;

import java.util.Arrays;

/**
 * An immutable run of bytes. The short member names are the ones the path code calls:
 * B is the cached UTF-8 text, C the empty string, e() the size, k(i) the byte at i,
 * h(other, from) and i(a, b) search, t(n, buffer) copies the first n bytes into a buffer.
 */
public final class ByteString {
    public static final ByteString C = new ByteString(new byte[0]);

    public final byte[] data;
    public String B;
    private int hash;

    public ByteString(byte[] data) {
        this.data = data;
    }

    public final int e() {
        return this.data.length;
    }

    public final byte k(int index) {
        return this.data[index];
    }

    /**
     * Index of the first occurrence of other at or after fromIndex, or -1.
     */
    public final int h(ByteString other, int fromIndex) {
        byte[] needle = other.data;
        int last = this.data.length - needle.length;
        for (int i = Math.max(fromIndex, 0); i <= last; i++) {
            if (regionMatches(i, needle)) {
                return i;
            }
        }
        return -1;
    }

    public static int i(ByteString haystack, ByteString needle) {
        return haystack.h(needle, 0);
    }

    public final void t(int byteCount, Buffer buffer) {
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
        if (h == 0) {
            h = Arrays.hashCode(this.data);
            this.hash = h;
        }
        return h;
    }

    @Override
    public String toString() {
        String text = this.B;
        if (text == null) {
            text = new String(this.data, TextEncoding.charset);
            this.B = text;
        }
        return text;
    }
}
