package unnamed;

/**
 * Told by LoadMoreListView when its last row comes into view. Favourites are not paged, so the
 * default does nothing.
 */
public interface FragmentCallbacks {
    /**
     * Does nothing unless overridden, so lists that are not paged need no code.
     */
    default void onLoadMore() {
    }
}
