package unnamed;

/**
 * Resuming continuations. No dispatcher is kept in the context, so a continuation resumes on the
 * calling thread.
 */
public final class ContinuationSupport {
    private ContinuationSupport() {
    }

    /**
     * Returns the same continuation unwrapped, so resuming runs on the caller's thread.
     */
    public static Resumable intercept(Resumable continuation) {
        return continuation;
    }

    /**
     * Resumes the continuation unless it is a coroutine that is no longer active.
     */
    public static void resumeCancellable(Resumable continuation, Object result) {
        // An inactive coroutine has already completed. Resuming it again would run onCompleted a
        // second time.
        if (continuation instanceof CoroutineBase && !((CoroutineBase) continuation).active) {
            return;
        }
        continuation.resumeWith(result);
    }
}
