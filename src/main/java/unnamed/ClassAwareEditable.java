package unnamed;

import android.text.SpannableStringBuilder;

/**
 * Editable text that remembers which span watcher class it was made for.
 */
public final class ClassAwareEditable extends SpannableStringBuilder {
    public final Class watcherClass;

    /**
     * The text and its spans are copied in; watcherClass is only stored.
     */
    public ClassAwareEditable(Class watcherClass, CharSequence text) {
        super(text);
        this.watcherClass = watcherClass;
    }
}
