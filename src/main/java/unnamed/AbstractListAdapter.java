package unnamed;

/**
 * Base of the serializers of primitive arrays: an array is read through a builder and written
 * element by element with the element serializer's descriptor.
 */
public abstract class AbstractListAdapter {
    public final Serializer elementSerializer;
    public final TypeDescriptor descriptor;

    public AbstractListAdapter(Serializer elementSerializer) {
        this.elementSerializer = elementSerializer;
        // The descriptor is read once here, from the element serializer.
        this.descriptor = elementSerializer.getDescriptor();
    }

    /**
     * Each subclass supplies size, builder conversion, the empty array and element input and
     * output for its own primitive type.
     */
    public abstract int getSize(Object array);

    public abstract void readElement(ValueDecoder decoder, int index, Object builder, boolean checkIndex);

    public abstract Object toBuilder(Object array);

    public abstract Object empty();

    public abstract void writeElements(Encoder encoder, Object array, int size);
}
