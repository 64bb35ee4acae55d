package unnamed;

/**
 * The text encoding helpers under their other name.
 */
public final class Util extends TextEncoding {
    /**
     * No instances. utf8Bytes and charset are reached through either class name.
     */
    private Util() {
    }
}
