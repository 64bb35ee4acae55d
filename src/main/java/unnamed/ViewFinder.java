package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds a view of a binding among the children of its root (androidx ViewBindings.findChildViewById
 * with the arguments swapped). ViewBindingUtils and BindingUtils are the same lookup.
 */
public class ViewFinder {

    /**
     * Null unless root is a ViewGroup; the root itself is not matched. Returns the first match in
     * the subtrees of its direct children, in child order.
     */
    public static <T extends View> T findChildViewById(int id, View root) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            // findViewById also checks the child itself, so a direct child with the id wins over
            // deeper matches in later children. The cast to T is unchecked, so a wrong T fails
            // where the caller assigns the result.
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * Shorter name for the same lookup, with the same argument order.
     */
    public static <T extends View> T find(int id, View root) {
        return findChildViewById(id, root);
    }
}
