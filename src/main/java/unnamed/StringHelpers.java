/*
 * Static message builders that join a prefix, a value and a suffix; for example indexMessage(3,
 * "row ", " missing") yields "row 3 missing".
 */
package unnamed;

/**
 * String building helpers for messages.
 */
public class StringHelpers {
    protected StringHelpers() {
    }

    /**
     * Returns the builder, not a string, so callers can keep appending.
     */
    public static StringBuilder indexMessage(int index, String prefix, String suffix) {
        return new StringBuilder(prefix).append(index).append(suffix);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String withPrefix(byte value, String prefix) {
        return prefix + value;
    }
}
