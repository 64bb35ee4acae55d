package unnamed;

/**
 * An object that goes back to its pool when released.
 */
public interface Releasable {
    /**
     * After release the pool may hand the object out again.
     */
    void release();
}
