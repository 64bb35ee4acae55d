/*
 * Single-method contract for deciding whether two objects count as equivalent.
 */
package unnamed;

public interface EqualityChecker {
    boolean areEquivalent(Object first, Object second);
}
