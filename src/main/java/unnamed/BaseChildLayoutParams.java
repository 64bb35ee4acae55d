/*
 * Margin layout params for a custom container's children. Each constructor passes straight to
 * MarginLayoutParams, so sizes, XML attributes or another params object set everything here.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Margin layout params for the children of a custom container.
 */
public class BaseChildLayoutParams extends ViewGroup.MarginLayoutParams {
    public BaseChildLayoutParams(int width, int height) {
        super(width, height);
    }

    public BaseChildLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public BaseChildLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    /**
     * This copy keeps the source's margins as well as its width and height.
     */
    public BaseChildLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
