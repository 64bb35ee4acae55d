/*
 * Compares two references so that two nulls are equal and a null never equals a non-null.
 */
package unnamed;

/**
 * Null-safe equality.
 */
public class KotlinChecks {
    protected KotlinChecks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
