package unnamed;

/**
 * Takes back released bitmap size/config keys for reuse.
 */
public interface BitmapPool {
    /**
     * Receives the key of a bitmap given back for reuse.
     */
    void offer(SizeConfigKey key);
}
