/*
 * Each static method passes its arguments unchanged to one call on a platform accessibility,
 * input, back-gesture or text object and returns that call's result. No method adds checks,
 * fallbacks or state, and the abstract class is never instantiated. Any platform-version or null
 * check is left to the caller.
 */
package unnamed;

import android.graphics.Rect;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;
import android.window.BackEvent;

public abstract class AccessibilityCompat
{
    public static AccessibilityNodeInfo.AccessibilityAction getScrollInDirectionAction()
    {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }

    public static float getAxisVelocity(VelocityTracker velocityTracker, int axis)
    {
        // Reads the value the tracker last computed for this axis, so the caller must run
        // computeCurrentVelocity on the tracker first to get a current figure.
        return velocityTracker.getAxisVelocity(axis);
    }

    public static void getBoundsInWindow(AccessibilityNodeInfo accessibilityNodeInfo, Rect rect)
    {
        // Returns nothing: the caller's Rect is overwritten in place with the node's
        // window-relative bounds.
        accessibilityNodeInfo.getBoundsInWindow(rect);
    }

    public static CharSequence getContainerTitle(AccessibilityNodeInfo accessibilityNodeInfo)
    {
        return accessibilityNodeInfo.getContainerTitle();
    }

    public static int getScaledMaximumFlingVelocity(ViewConfiguration viewConfiguration, int inputDeviceId, int axis, int source)
    {
        // The device id, axis and source keep the platform's order, so swapping axis and source
        // gives another limit without any error.
        return viewConfiguration.getScaledMaximumFlingVelocity(inputDeviceId, axis, source);
    }

    public static int getScaledMinimumFlingVelocity(ViewConfiguration viewConfiguration, int inputDeviceId, int axis, int source)
    {
        return viewConfiguration.getScaledMinimumFlingVelocity(inputDeviceId, axis, source);
    }

    public static boolean isAccessibilityDataSensitive(AccessibilityNodeInfo accessibilityNodeInfo)
    {
        return accessibilityNodeInfo.isAccessibilityDataSensitive();
    }

    public static float getProgress(BackEvent backEvent)
    {
        return backEvent.getProgress();
    }

    public static void setLineHeight(TextView textView, int unit, float lineHeight)
    {
        // The unit is a TypedValue complex unit such as TypedValue.COMPLEX_UNIT_SP, applied to
        // lineHeight by the platform.
        textView.setLineHeight(unit, lineHeight);
    }

    public static int getSwipeEdge(BackEvent backEvent)
    {
        return backEvent.getSwipeEdge();
    }

    public static float getTouchX(BackEvent backEvent)
    {
        return backEvent.getTouchX();
    }

    public static float getTouchY(BackEvent backEvent)
    {
        return backEvent.getTouchY();
    }
}
