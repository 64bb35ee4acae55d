package unnamed;

/**
 * Receives the result of the IP lookup made at start.
 */
public final class IpInfoHolder {
    public final int kind;
    /**
     * Volatile so a write from the callback is seen on other threads; null until a successful
     * answer.
     */
    public volatile Object value;

    public IpInfoHolder(int kind) {
        this.kind = kind;
    }
}
