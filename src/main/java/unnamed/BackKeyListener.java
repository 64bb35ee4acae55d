package unnamed;

/**
 * Back key listener of the categories screen (same behaviour as KeyHandler).
 */
public final class BackKeyListener extends KeyHandler {
    /**
     * kind is passed to KeyHandler unchanged.
     */
    public BackKeyListener(int kind) {
        super(kind);
    }
}
