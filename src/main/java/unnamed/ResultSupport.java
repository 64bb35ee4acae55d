package unnamed;

/**
 * Converts between a coroutine's final state and the result handed to a continuation.
 */
public final class ResultSupport {
    private ResultSupport() {
    }

    /** The result of a computation that threw. */
    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    /** The final state of a coroutine that ended with an exception. */
    public static final class CompletedExceptionally {
        public final Throwable cause;

        public CompletedExceptionally(Throwable cause) {
            this.cause = cause;
        }
    }

    /**
     * A Failure becomes a CompletedExceptionally with the same throwable. Every other value, null
     * included, passes through unchanged.
     */
    public static Object toState(Object result) {
        return result instanceof Failure ? new CompletedExceptionally(((Failure) result).exception) : result;
    }

    /**
     * The inverse of toState, with a new Failure object for each exceptional state.
     */
    public static Object toResult(Object state) {
        return state instanceof CompletedExceptionally ? new Failure(((CompletedExceptionally) state).cause) : state;
    }
}
