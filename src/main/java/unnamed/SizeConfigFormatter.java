package unnamed;

import android.graphics.Bitmap;

/**
 * Text form of a bitmap size and config, e.g. "[4096](ARGB_8888)".
 */
public final class SizeConfigFormatter {
    private SizeConfigFormatter() {
    }

    /**
     * A null config prints as "null", giving for example "[4096](null)".
     */
    public static String format(int size, Bitmap.Config config) {
        return "[" + size + "](" + config + ")";
    }
}
