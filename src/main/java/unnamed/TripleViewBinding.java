package unnamed;

import android.view.View;

/**
 * View holder of a screen with a root and two child views (HomeFragment: tabs and pager).
 */
public final class TripleViewBinding {
    public final View root;
    public final View first;
    public final View second;
    public final int kind;

    public TripleViewBinding(View root, View first, View second, int kind) {
        this.root = root;
        this.first = first;
        this.second = second;
        // The meaning of first and second depends on the screen. For HomeFragment they are the
        // tabs and the pager.
        this.kind = kind;
    }
}
