/*
 * Parses and joins file-system paths held as UTF-8 byte strings, accepting both slash and
 * backslash as separators. rootLength measures a path's root (a slash, a UNC share or a drive
 * letter). resolve joins a child onto a base unless the child has its own root. normalize rebuilds
 * a path from a Buffer: it copies the root, splits the rest on either separator and drops empty
 * and dot segments, with '..' handling optional.
 */
package unnamed;

import java.util.ArrayList;


public abstract class PathUtils {
    public static final ByteString SLASH;
    public static final ByteString BACKSLASH;
    public static final ByteString SLASHES;
    public static final ByteString DOT;
    public static final ByteString DOT_DOT;

    static {
        ByteString slash = new ByteString(TextEncoding.utf8Bytes("/"));
        slash.utf8 = "/";
        SLASH = slash;
        ByteString backslash = new ByteString(TextEncoding.utf8Bytes("\\"));
        backslash.utf8 = "\\";
        BACKSLASH = backslash;
        ByteString slashes = new ByteString(TextEncoding.utf8Bytes("/\\"));
        slashes.utf8 = "/\\";
        SLASHES = slashes;
        ByteString dot = new ByteString(TextEncoding.utf8Bytes("."));
        dot.utf8 = ".";
        DOT = dot;
        ByteString dotDot = new ByteString(TextEncoding.utf8Bytes(".."));
        dotDot.utf8 = "..";
        DOT_DOT = dotDot;
    }

    /**
     * Returns the number of root bytes, or -1 for an empty or relative path. Bytes 47, 92 and 58
     * are '/', '\' and ':'.
     */
    public static final int rootLength(Path path) {
        ByteString bytes = path.bytes;
        if (bytes.size() == 0) {
            return -1;
        }
        if (bytes.getByte(0) == 47) {
            return 1;
        }
        if (bytes.getByte(0) == 92) {
            // UNC root: "\\server" up to the next backslash
            if (bytes.size() > 2 && bytes.getByte(1) == 92) {
                // Example: for \\server\share the root ends at index 8, the backslash after the
                // server name. Without such a backslash, the whole path is root.
                int index = bytes.indexOf(BACKSLASH, 2);
                if (index == -1) {
                    index = bytes.size();
                }
                return index;
            }
            return 1;
        }
        // Drive letter root such as "C:\"
        if (bytes.size() > 2 && bytes.getByte(1) == 58 && bytes.getByte(2) == 92) {
            char letter = (char) bytes.getByte(0);
            // The ranges 'a' to 'z' and 'A' to 'Z' use exclusive upper bounds '{' and '[', the
            // characters that follow 'z' and 'Z'.
            if ('a' <= letter && letter < '{' || 'A' <= letter && letter < '[') {
                return 3;
            }
        }
        return -1;
    }

    public static final Path resolve(Path base, Path child, boolean normalize) {
        // A child with its own root or a volume letter replaces the base entirely.
        if (rootLength(child) != -1 || child.volumeLetter() != null) {
            return child;
        }
        // The joining separator is the first kind found in the base, then in the child, then
        // Path.SEPARATOR. SLASH is tested first, so a path that contains both kinds uses '/'.
        ByteString separator = PathUtils.findRootSeparator(base);
        if (separator == null && (separator = PathUtils.findRootSeparator(child)) == null) {
            separator = PathUtils.toSeparatorString(Path.SEPARATOR);
        }
        Buffer buffer = new Buffer();
        buffer.writeBytes(base.bytes);
        // An empty base gets no separator, so the result is just the child, normalized.
        if (buffer.size > 0L) {
            buffer.writeBytes(separator);
        }
        buffer.writeBytes(child.bytes);
        return PathUtils.normalize(buffer, normalize);
    }

    public static final ByteString findRootSeparator(Path path) {
        if (ByteString.indexOf(path.bytes, SLASH) != -1) {
            return SLASH;
        }
        if (ByteString.indexOf(path.bytes, BACKSLASH) != -1) {
            return BACKSLASH;
        }
        return null;
    }

    public static final Path normalize(Buffer source, boolean normalize) {
        Buffer result = new Buffer();
        ByteString separator = null;
        int leadingSlashes = 0;
        // Consumes every leading separator and remembers the kind of the first one.
        while (source.rangeEquals(0L, SLASH) || source.rangeEquals(0L, BACKSLASH)) {
            byte b = source.readByte();
            if (separator == null) {
                separator = toSeparator(b);
            }
            leadingSlashes++;
        }
        // Two or more leading backslashes mark a UNC path, and its root keeps exactly two
        // backslashes however many were read.
        boolean uncPath = leadingSlashes >= 2 && KotlinChecks.areEqual(separator, BACKSLASH);
        if (uncPath) {
            result.writeBytes(separator);
            separator.write(separator.size(), result);
        } else if (leadingSlashes > 0) {
            // Any other run of leading separators collapses to a single one.
            result.writeBytes(separator);
        } else {
            // For a relative path, the separator comes from the first separator in the remaining
            // bytes, or else from Path.SEPARATOR.
            long limit = source.indexOfElement(SLASHES);
            if (separator == null) {
                if (limit == -1L) {
                    separator = toSeparatorString(Path.SEPARATOR);
                } else {
                    separator = toSeparator(source.getByte(limit));
                }
            }
            // A drive letter goes into the root only with backslash as the separator. 'C:\' (first
            // separator at index 2) copies three bytes, and 'C:' with no separator there copies
            // two.
            if (KotlinChecks.areEqual(separator, BACKSLASH) && source.size >= 2L && source.getByte(1L) == 58) {
                char letter = (char) source.getByte(0L);
                if ('a' <= letter && letter < '{' || 'A' <= letter && letter < '[') {
                    if (limit == 2L) {
                        result.write(source, 3L);
                    } else {
                        result.write(source, 2L);
                    }
                }
            }
        }
        boolean absolute = result.size > 0L;
        ArrayList list = new ArrayList<>();
        while (!source.exhausted()) {
            long limit = source.indexOfElement(SLASHES);
            ByteString part;
            if (limit == -1L) {
                part = source.readByteString(source.size);
            } else {
                part = source.readByteString(limit);
                source.readByte();
            }
            if (part.equals(DOT_DOT)) {
                // Once a root exists, '..' at the top level is dropped.
                if (absolute && list.isEmpty()) {
                    continue;
                }
                // With normalize, '..' removes the previous segment unless that segment is also
                // '..'. Example: a/b/../c becomes a/c, while ../x keeps its '..'. In a UNC path
                // the first segment is never removed.
                if (normalize && (absolute || !list.isEmpty() && !KotlinChecks.areEqual(ListHelpers.last(list), DOT_DOT))) {
                    if (uncPath && list.size() == 1 || list.isEmpty()) {
                        continue;
                    }
                    list.remove(CollectionHelpers.lastIndex(list));
                    continue;
                }
                // Without normalize, '..' is kept as written.
                list.add(part);
                continue;
            }
            // Empty segments from doubled separators and '.' segments are dropped.
            if (!part.equals(DOT) && !part.equals(ByteString.EMPTY)) {
                list.add(part);
            }
        }
        int n = list.size();
        for (int i = 0; i < n; i++) {
            if (i > 0) {
                result.writeBytes(separator);
            }
            result.writeBytes((ByteString) list.get(i));
        }
        // An empty result, such as a/.. normalized, becomes '.'.
        if (result.size == 0L) {
            result.writeBytes(DOT);
        }
        return new Path(result.readByteString(result.size));
    }

    public static final ByteString toSeparator(byte value) {
        // Only '/' and '\' are accepted; any other byte throws IllegalArgumentException.
        if (value == 47) {
            return SLASH;
        }
        if (value == 92) {
            return BACKSLASH;
        }
        throw new IllegalArgumentException(CommonHelpers.withPrefix(value, "not a directory separator: "));
    }

    public static final ByteString toSeparatorString(String separator) {
        if (KotlinChecks.areEqual(separator, "/")) {
            return SLASH;
        }
        if (KotlinChecks.areEqual(separator, "\\")) {
            return BACKSLASH;
        }
        throw new IllegalArgumentException(StringHelpers.concat("not a directory separator: ", separator));
    }
}
