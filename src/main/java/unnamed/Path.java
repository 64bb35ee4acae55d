package unnamed;

import java.io.File;

/**
 * A file system path held as its bytes.
 */
public final class Path {
    public static final String SEPARATOR = File.separator;

    public final ByteString bytes;

    public Path(ByteString bytes) {
        this.bytes = bytes;
    }

    /**
     * The drive letter of a path such as "C:" or "C:name", or null.
     */
    public final Character volumeLetter() {
        // Any slash rules out a drive letter, so "C:/x" returns null. The colon must be the second
        // byte.
        if (ByteString.indexOf(this.bytes, PathUtils.SLASH) != -1 || this.bytes.size() < 2 || this.bytes.getByte(1) != ':') {
            return null;
        }
        char c = (char) this.bytes.getByte(0);
        // Only ASCII letters count; a digit or any other byte before the colon gives null.
        if (('a' <= c && c <= 'z') || ('A' <= c && c <= 'Z')) {
            return c;
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Path && ((Path) o).bytes.equals(this.bytes);
    }

    @Override
    public int hashCode() {
        return this.bytes.hashCode();
    }

    @Override
    public String toString() {
        return this.bytes.toString();
    }
}
