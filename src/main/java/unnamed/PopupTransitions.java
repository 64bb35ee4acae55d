package unnamed;

import android.transition.Transition;
import android.widget.PopupWindow;

/**
 * Compatibility method for {@link PopupWindow} setEnterTransition and setExitTransitions.
 */
public abstract class PopupTransitions {

    /** Sets the transition used when the popup is shown. */
    public static void setEnterTransition(
            PopupWindow popupWindow, Transition transition) {
        popupWindow.setEnterTransition(transition);
    }

    /** Sets the transition used when the popup is dismissed. */
    public static void setExitTransition(
            PopupWindow popupWindow, Transition transition) {
        popupWindow.setExitTransition(transition);
    }
}
