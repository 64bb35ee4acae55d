package unnamed;

/**
 * A pool of holders, limited to maxSize entries.
 */
public final class HolderPool {
    public final int maxSize;

    public HolderPool(int maxSize) {
        // maxSize is stored as given. Zero or negative values are not checked here.
        this.maxSize = maxSize;
    }
}
