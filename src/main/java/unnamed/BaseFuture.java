package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.locks.LockSupport;

/**
 * Base of the settable futures. value is null while pending, a FutureCompletionTask while it
 * follows another future, and then the result: NULL for a null result, a Failure or a
 * Cancellation.
 */
public abstract class BaseFuture {
    public static final AtomicHelper ATOMIC_HELPER = new AtomicHelper();
    public static final Object NULL = new Object();

    public volatile Object value;
    public volatile Waiter waiters;

    /**
     * The outcome of a failed computation.
     */
    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    /**
     * The outcome of a cancelled computation.
     */
    public static final class Cancellation {
        public final boolean wasInterrupted;
        public final Throwable cause;

        public Cancellation(boolean wasInterrupted, Throwable cause) {
            this.wasInterrupted = wasInterrupted;
            this.cause = cause;
        }
    }

    /**
     * Reads the outcome of a done future as a value this class can store.
     */
    public static Object getFutureValue(ObservableFuture future) {
        // A BaseFuture's stored value is reused as it is. Callers pass a done future, since a
        // pending or following one reads as NULL.
        if (future instanceof BaseFuture) {
            Object v = ((BaseFuture) future).value;
            return v instanceof FutureCompletionTask || v == null ? NULL : v;
        }
        // Checked before get, so a cancelled future gives a Cancellation with no cause.
        if (future.isCancelled()) {
            return new Cancellation(false, null);
        }
        boolean interrupted = false;
        try {
            // get is retried after an interrupt; the interrupt is remembered and restored in
            // finally.
            while (true) {
                try {
                    Object v = future.get();
                    return v == null ? NULL : v;
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } catch (ExecutionException e) {
            // Keeps the cause, not the ExecutionException around it.
            return new Failure(e.getCause());
        } catch (CancellationException e) {
            return new Cancellation(false, e);
        } catch (Throwable t) {
            // Any other throwable from get also becomes a Failure instead of escaping.
            return new Failure(t);
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Wakes every thread waiting on the future, then runs its completion hook.
     */
    public static void complete(BaseFuture future) {
        Waiter head;
        // Takes the whole waiter list in one swap and leaves TOMBSTONE in its place, retrying if
        // another thread changed the head first.
        do {
            head = future.waiters;
        } while (!ATOMIC_HELPER.compareAndSetWaiters(future, head, Waiter.TOMBSTONE));
        for (Waiter w = head; w != null && w != Waiter.TOMBSTONE; w = w.next) {
            Thread thread = w.thread;
            if (thread != null) {
                // Cleared before unpark, so this loop wakes each thread only once.
                w.thread = null;
                LockSupport.unpark(thread);
            }
        }
        // Runs only after every waiter has been woken.
        future.afterDone();
    }

    protected void afterDone() {
    }
}
