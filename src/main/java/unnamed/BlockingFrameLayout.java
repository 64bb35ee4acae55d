/*
 * A FrameLayout that reports every touch and generic motion event it receives as handled. Such
 * events stop here instead of passing to the views behind it.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public final class BlockingFrameLayout extends FrameLayout {
    @Override
    public final boolean onGenericMotionEvent(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return true;
    }

    public BlockingFrameLayout(Context context) {
        super(context);
    }
}
