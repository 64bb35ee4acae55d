package unnamed;

/**
 * Blend modes are plain ints; two modes are the same when their values are equal.
 */
public final class ComposeBlendMode {
    private ComposeBlendMode() {
    }

    /**
     * A plain int comparison; any two equal values match.
     */
    public static boolean isMode(int value, int mode) {
        return value == mode;
    }
}
