package unnamed;

import android.view.View;

/**
 * The view lookup of the native template bindings (shrunk name of ViewFinder.findChildViewById).
 */
public final class tx1 {
    private tx1() {
    }

    public static <T extends View> T s(int id, View rootView) {
        return ViewFinder.findChildViewById(id, rootView);
    }
}
