/*
 * TextLayoutHelper variant that copies a TextView's text direction heuristic onto a
 * StaticLayout.Builder. It reports scrollability from isHorizontallyScrollable.
 */
package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

public final class TextLayoutDirectionHelper extends TextLayoutHelper {
    public TextLayoutDirectionHelper() {
    }

    @Override // unnamed.TextLayoutHelper
    public void applyTextDirection(StaticLayout.Builder builder, TextView textView) {
        TextLayoutUtil.setTextDirection(builder, textView.getTextDirectionHeuristic());
    }

    @Override // unnamed.TextLayoutHelper
    public boolean isScrollable(TextView textView) {
        return textView.isHorizontallyScrollable();
    }
}
