package unnamed;

/**
 * Code and message of a failed consent step (copy of the UMP FormError).
 */
public final class ConsentError {
    public final int errorCode;
    public final String message;

    /**
     * errorCode -1 marks an exception thrown while gathering, not a UMP error.
     */
    public ConsentError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
