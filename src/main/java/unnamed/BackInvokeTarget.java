package unnamed;

/**
 * Something that handles a back gesture.
 */
public interface BackInvokeTarget {
    /**
     * Called for each back gesture; the implementation decides what back does.
     */
    void handleBack();
}
