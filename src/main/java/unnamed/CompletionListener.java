package unnamed;

/**
 * Called once the ads SDK has finished initialising.
 */
public interface CompletionListener {
    /**
     * Takes no result; success or failure is not reported here.
     */
    void onComplete();
}
