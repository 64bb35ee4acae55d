/*
 * Exposes AdRequestFactory's title-casing under the name capitalize.
 */
package unnamed;

/**
 * Text helpers (see AdRequestFactory).
 */
public final class TextFormatter extends AdRequestFactory {
    private TextFormatter() {
    }

    public static String capitalize(String text) {
        return toTitleCase(text);
    }
}
