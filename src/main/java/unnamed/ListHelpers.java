package unnamed;

import java.util.List;
import java.util.NoSuchElementException;

/**
 * List access helpers; the index arithmetic is CollectionHelpers'.
 */
public final class ListHelpers {
    private ListHelpers() {
    }

    /** The last element; an empty list throws NoSuchElementException. */
    public static Object last(List list) {
        // Checked before lastIndex, so an empty list fails here rather than inside get.
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(CollectionHelpers.lastIndex(list));
    }
}
