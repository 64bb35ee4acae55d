/*
 * Linked waiting-thread nodes; the no-argument constructor records the calling thread, and the int
 * constructor builds TOMBSTONE.
 */
package unnamed;

public final class Waiter {
    public static final Waiter TOMBSTONE = new Waiter(0);
    public volatile Thread thread;
    public volatile Waiter next;

    public Waiter() {
        FutureBase.ATOMIC_HELPER.putThread(this, Thread.currentThread());
    }

    public Waiter(int unused) {}
}
