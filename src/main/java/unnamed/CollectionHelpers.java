package unnamed;

import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

/** Small list helpers. */
public final class CollectionHelpers {

    private CollectionHelpers() {
    }

    /** Applies function to every element, in order, and returns the results in a new list. */
    public static <T, R> ArrayList<R> mapToArrayList(List<? extends T> list, Function<? super T, ? extends R> function) {
        // Presized to the input, so adding never regrows; null results from function are kept.
        ArrayList<R> result = new ArrayList<>(list.size());
        for (T element : list) {
            result.add(function.apply(element));
        }
        return result;
    }

    /** Index of the last element, or -1 for an empty list. */
    public static int lastIndex(List<?> list) {
        // An empty list gives -1.
        return list.size() - 1;
    }
}
