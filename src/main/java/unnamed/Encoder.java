package unnamed;

/**
 * Writes serialized values; an element index comes before each element of a structure.
 */
public interface Encoder {
    /**
     * Called before each element's value, with that element's position in descriptor.
     */
    void encodeElement(TypeDescriptor descriptor, int index);

    void encodeLong(long value);

    void encodeValue(ValueSerializer serializer, Object value);
}
