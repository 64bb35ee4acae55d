package unnamed;

import java.util.Comparator;

/**
 * Orders entries by their natural order when they are Comparable, else by hash code.
 */
public final class EntryComparator implements Comparator<Object> {

    public final int kind;

    public EntryComparator(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compare(Object a, Object b) {
        // Only Comparable values of the same class use compareTo, which avoids ClassCastException
        // between unrelated types. kind is not used.
        if (a instanceof Comparable && b != null && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        // Identity hash codes can collide, so two distinct entries may compare as equal.
        return Integer.compare(System.identityHashCode(a), System.identityHashCode(b));
    }
}
