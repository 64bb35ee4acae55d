/*
 * Declares a resettable source that reports a value, its size and its type.
 */
package unnamed;

public interface TypedProvider {
    Object get();

    int getSize();

    Class getType();

    void reset();
}
