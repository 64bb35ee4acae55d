package unnamed;

/** The uid of the period of a placeholder timeline, compared by identity. */
public final class MaskingTimeline {
    /**
     * Compare with ==; a fresh Object equals only itself, so no other uid can match it.
     */
    public static final Object PLACEHOLDER_UID = new Object();

    private MaskingTimeline() {
    }
}
