package unnamed;

/**
 * Reads serialized values in the order they were written.
 */
public interface ValueDecoder {
    long decodeLong();

    /**
     * Each call consumes the next written item, so the calls must mirror the order of the writes.
     */
    Object decodeValue(ValueSerializer serializer);
}
