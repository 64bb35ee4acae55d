package unnamed;

/**
 * Writes values of one type to an encoder and reads them back from a decoder.
 */
public interface Serializer {
    TypeDescriptor getDescriptor();

    Object deserialize(ValueDecoder decoder);

    /**
     * serialize and deserialize must write and read fields in the same order.
     */
    void serialize(ValueEncoder encoder, Object value);
}
