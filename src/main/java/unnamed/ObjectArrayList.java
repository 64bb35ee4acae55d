package unnamed;

/**
 * A growable list of objects: the first size slots of elements are in use.
 */
public final class ObjectArrayList {
    public int size;
    public Object[] elements;

    /**
     * capacity sets the initial array length; size starts at 0.
     */
    public ObjectArrayList(int capacity) {
        this.elements = new Object[capacity];
    }
}
