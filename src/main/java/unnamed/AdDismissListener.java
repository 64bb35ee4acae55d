package unnamed;

/**
 * Called when a full-screen ad is over (dismissed, failed, or never shown).
 */
public interface AdDismissListener {
    /**
     * One call covers every ending, so callers need no failure branch.
     */
    void onAdFinished();
}
