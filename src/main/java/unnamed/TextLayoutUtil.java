/*
 * Static pass-through that sets how a StaticLayout builder resolves text direction from the given
 * heuristic.
 */
package unnamed;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;

public final class TextLayoutUtil {
    private TextLayoutUtil() {
    }

    public static void setTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic heuristic) {
        builder.setTextDirection(heuristic);
    }
}
