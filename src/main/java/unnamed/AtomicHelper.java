/*
 * Gives BaseFuture lock-free compare-and-set on its volatile value and waiters fields through two
 * reflective field updaters. The field names in the strings must match those fields, or class
 * initialisation fails.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Atomic updates of a future's value and waiter list.
 */
public final class AtomicHelper {
    private static final AtomicReferenceFieldUpdater<BaseFuture, Object> VALUE =
            AtomicReferenceFieldUpdater.newUpdater(BaseFuture.class, Object.class, "value");
    private static final AtomicReferenceFieldUpdater<BaseFuture, Waiter> WAITERS =
            AtomicReferenceFieldUpdater.newUpdater(BaseFuture.class, Waiter.class, "waiters");

    /**
     * True only if value still held expect, in which case it now holds update; on false the caller
     * rereads and retries or gives up.
     */
    public final boolean compareAndSetValue(BaseFuture future, Object expect, Object update) {
        return VALUE.compareAndSet(future, expect, update);
    }

    public final boolean compareAndSetWaiters(BaseFuture future, Waiter expect, Waiter update) {
        return WAITERS.compareAndSet(future, expect, update);
    }

    public final void putThread(Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }
}
