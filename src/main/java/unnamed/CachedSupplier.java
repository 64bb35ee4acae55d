package unnamed;

import com.google.common.base.Supplier;

/** Asks its source once, on the first get, and then keeps returning that value. */
public final class CachedSupplier {
    private final Supplier<?> source;
    private Object value;

    public CachedSupplier(Supplier<?> source) {
        this.source = source;
    }

    public synchronized Object get() {
        // A null result is not kept, so the next get asks the source again.
        if (value == null) {
            value = source.get();
        }
        return value;
    }
}
