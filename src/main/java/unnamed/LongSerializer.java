/*
 * Singleton serializer that reads and writes a single long through the decoder and encoder,
 * describing itself as kotlin.Long.
 */
package unnamed;

/**
 * Serializer of one long value.
 */
public final class LongSerializer implements Serializer {
    public static final LongSerializer INSTANCE = new LongSerializer();

    private final TypeDescriptor descriptor = new TypeDescriptor() {
        @Override
        public String toString() {
            return "kotlin.Long";
        }
    };

    private LongSerializer() {
    }

    @Override
    public TypeDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public Object deserialize(ValueDecoder decoder) {
        return decoder.decodeLong();
    }

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        // The value must be a Long; any other type throws ClassCastException here.
        encoder.encodeLong((Long) value);
    }
}
