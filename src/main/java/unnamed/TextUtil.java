package unnamed;

/**
 * The string helpers under their other name.
 */
public final class TextUtil extends StringHelpers {
    /**
     * No instances. The helpers are reached as static calls through either class name.
     */
    private TextUtil() {
    }
}
