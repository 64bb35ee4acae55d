package unnamed;

import java.util.Comparator;

public final class ChainedComparator implements Comparator {
    public final Comparator comparator;
    public final NodeComparator nodeComparator;

    public ChainedComparator(Comparator comparator, NodeComparator comparator2) {
        this.comparator = comparator;
        this.nodeComparator = comparator2;
    }

    @Override
    public final int compare(Object first, Object second) {
        Comparator comparator2 = this.comparator;
        // Ties on the first comparator fall back to nodeComparator on c_2, so both arguments must
        // be androidx.compose.ui.semantics.b or the cast throws.
        int compare = comparator2.compare(first, second);
        return compare == 0
                ? this.nodeComparator.compare(((androidx.compose.ui.semantics.b) first).c_2,
                        ((androidx.compose.ui.semantics.b) second).c_2)
                : compare;
    }
}
