package unnamed;

/**
 * Base of the coroutines: resumeWith completes it and hands the final state to onCompleted.
 */
public abstract class CoroutineBase implements Resumable {
    public final ExecutionContext context;
    /**
     * volatile so a resume on another thread sees the cleared flag.
     */
    public volatile boolean active;

    public CoroutineBase(ExecutionContext context, boolean active) {
        this.context = context;
        this.active = active;
    }

    public boolean isScoped() {
        return false;
    }

    @Override
    public final void resumeWith(Object result) {
        // Cleared before onCompleted, so resumeCancellable skips any later resume, including one
        // made from within onCompleted.
        this.active = false;
        onCompleted(ResultSupport.toState(result));
    }

    public void onCompleted(Object state) {
    }

    public void onResumed(Object state) {
    }
}
