package unnamed;

/**
 * A suspended computation that goes on with a result (a value or a ResultSupport.Failure).
 */
public interface Resumable {
    /**
     * result is either a plain value or a ResultSupport.Failure holding the throwable.
     */
    void resumeWith(Object result);
}
