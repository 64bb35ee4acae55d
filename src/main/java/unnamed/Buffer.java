/*
 * Byte queue stored in one array: live bytes sit from head for size bytes, writes copy to the end
 * and reads advance head. The array only grows, and only then are live bytes moved back to index
 * zero; when a read empties the queue, head returns to zero so the space is reused.
 */
package unnamed;

import java.util.Arrays;
import java.util.NoSuchElementException;

/**
 * A byte queue: writes append at the end, reads take from the front.
 */
public final class Buffer {
    private byte[] data = new byte[16];
    private int head;
    public long size;

    final void write(byte[] source, int offset, int byteCount) {
        int end = this.head + (int) this.size;
        // Grows to double the length or to exactly what is needed, whichever is larger: with 16
        // slots, head 10, size 4 and 5 new bytes, end 14 plus 5 exceeds 16, so a 32-byte array
        // gets the 4 live bytes at 0 and the new ones at 4.
        if (end + byteCount > this.data.length) {
            byte[] grown = new byte[Math.max(this.data.length * 2, (int) this.size + byteCount)];
            System.arraycopy(this.data, this.head, grown, 0, (int) this.size);
            this.data = grown;
            this.head = 0;
            end = (int) this.size;
        }
        System.arraycopy(source, offset, this.data, end, byteCount);
        this.size += byteCount;
    }

    public final void writeBytes(ByteString bytes) {
        write(bytes.data, 0, bytes.size());
    }

    /**
     * Moves byteCount bytes from the front of source to the end of this buffer.
     */
    public final void write(Buffer source, long byteCount) {
        if (byteCount > source.size) {
            throw new IllegalArgumentException("size=" + source.size + " byteCount=" + byteCount);
        }
        // Copies first, then skips, so the bytes leave source only after they are in this buffer.
        write(source.data, source.head, (int) byteCount);
        source.skip(byteCount);
    }

    public final boolean rangeEquals(long offset, ByteString bytes) {
        // An out-of-range window gives false rather than an exception.
        if (offset < 0 || offset + bytes.size() > this.size) {
            return false;
        }
        for (int i = 0; i < bytes.size(); i++) {
            if (this.data[this.head + (int) offset + i] != bytes.getByte(i)) {
                return false;
            }
        }
        return true;
    }

    public final byte getByte(long index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException("index=" + index + " size=" + this.size);
        }
        return this.data[this.head + (int) index];
    }

    public final byte readByte() {
        if (this.size == 0) {
            throw new NoSuchElementException();
        }
        byte b = this.data[this.head];
        skip(1);
        return b;
    }

    /**
     * Index of the first byte that is one of the bytes of targets, or -1.
     */
    public final long indexOfElement(ByteString targets) {
        // Each byte is checked against every target byte, so cost is size times target count; an
        // empty targets string always gives -1.
        for (int i = 0; i < this.size; i++) {
            byte b = this.data[this.head + i];
            for (int t = 0; t < targets.size(); t++) {
                if (b == targets.getByte(t)) {
                    return i;
                }
            }
        }
        return -1L;
    }

    public final boolean exhausted() {
        return this.size == 0;
    }

    public final ByteString readByteString(long byteCount) {
        if (byteCount < 0 || byteCount > this.size) {
            throw new IllegalArgumentException("byteCount=" + byteCount + " size=" + this.size);
        }
        ByteString result = new ByteString(Arrays.copyOfRange(this.data, this.head, this.head + (int) byteCount));
        skip(byteCount);
        return result;
    }

    private void skip(long byteCount) {
        this.head += (int) byteCount;
        this.size -= byteCount;
        if (this.size == 0) {
            this.head = 0;
        }
    }
}
