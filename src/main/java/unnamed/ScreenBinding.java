package unnamed;

import android.view.View;

/**
 * View holder of a list screen: the root and four child views whose meaning depends on the screen.
 */
public final class ScreenBinding {
    public final View root;
    public final View first;
    public final View second;
    public final View third;
    public final View fourth;

    /**
     * On the songs screen, ResponseCallback hides second when a reply ends and shows fourth on
     * failure.
     */
    public ScreenBinding(View root, View first, View second, View third, View fourth) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
