package unnamed;

import android.view.View;

/**
 * View holder of a layout whose root view is also its content (the root carries the id).
 */
public final class RootViewBinding {
    public final int kind;
    public final View root;
    public final View content;
    public final boolean flag;

    /**
     * Stores the four values as given; content is passed separately even when it is root itself.
     */
    public RootViewBinding(int kind, View root, View content, boolean flag) {
        this.kind = kind;
        this.root = root;
        this.content = content;
        this.flag = flag;
    }
}
