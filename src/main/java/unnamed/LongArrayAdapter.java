/*
 * Adapts long[] values for element-by-element serialization. Writing walks the array and emits
 * each long after its element index. Reading appends each decoded long to a growable
 * LongArrayBuilder, which toBuilder creates from an existing array.
 */
package unnamed;

public final class LongArrayAdapter extends AbstractListAdapter {
    public static final LongArrayAdapter INSTANCE = new LongArrayAdapter(LongSerializer.INSTANCE);

    public LongArrayAdapter(final Serializer primitiveSerializer) {
        super(primitiveSerializer);
    }


    @Override
    public final int getSize(Object array) {
        return((long[])array).length;
    }


    @Override
    public final void readElement(ValueDecoder decoder, int index, Object object, boolean checkIndex) {
        LongArrayBuilder builder = (LongArrayBuilder) object;
        long value = decoder.decodeLong();
        // Grows the buffer first so that position++ stays in bounds; position counts the filled
        // slots.
        Preconditions.ensureCapacity(builder);
        builder.buffer[builder.position++] = value;
    }


    @Override
    public final Object toBuilder(Object array) {
        LongArrayBuilder longArrayBuilder = new LongArrayBuilder();
        longArrayBuilder.buffer = (long[]) array;
        // Existing values count as filled, so decoding appends after them: a 3-long array puts the
        // next value at index 3.
        longArrayBuilder.position = longArrayBuilder.buffer.length;
        longArrayBuilder.ensureCapacity(10);
        return longArrayBuilder;
    }


    @Override
    public final Object empty() {
        return new long[0];
    }


    @Override
    public final void writeElements(final Encoder encoder, final Object array, final int size) {
        final long[] values = (long[]) array;
        // Only the first size values are written; size above the array length throws on indexing.
        for (int i = 0; i < size; i++) {
            final long value = values[i];
            // Each value is preceded by its element index under the inherited descriptor.
            encoder.encodeElement(this.descriptor, i);
            encoder.encodeLong(value);
        }
    }
}
