/*
 * Editable factory that builds a ClassAwareEditable when editableClass is set and otherwise falls
 * back to the platform default.
 */
package unnamed;

import android.text.Editable;

public final class SpannableEditableFactory extends Editable.Factory {
    public static volatile SpannableEditableFactory instance = null;
    public static Class editableClass = null;
    public static final Object lock = new Object();

    @Override
    public final Editable newEditable(CharSequence text) {
        Class cls = editableClass;
        if (cls != null) {
            return new ClassAwareEditable(cls, text);
        }
        return super.newEditable(text);
    }
}
