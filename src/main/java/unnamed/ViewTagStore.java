package unnamed;

import java.util.WeakHashMap;

/**
 * Per-view tag map kept while the splash binds its insets listener.
 */
public final class ViewTagStore {
    /**
     * Weak keys let an entry drop once its view is unreachable. The map is not synchronized.
     */
    public static final WeakHashMap tags = new WeakHashMap();

    private ViewTagStore() {
    }
}
