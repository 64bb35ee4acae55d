package unnamed;

/**
 * The entry a SparseObjectStore keeps for one key.
 */
public final class SparseEntry {
    /**
     * Has no state, so two instances differ only by identity.
     */
    public SparseEntry() {
    }
}
