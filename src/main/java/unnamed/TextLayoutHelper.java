package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

/**
 * Reads the layout settings of a TextView for building its StaticLayout.
 */
public abstract class TextLayoutHelper {
    /**
     * Copies the TextView's text direction onto the builder before the layout is built.
     */
    public abstract void applyTextDirection(StaticLayout.Builder builder, TextView textView);

    public abstract boolean isScrollable(TextView textView);
}
