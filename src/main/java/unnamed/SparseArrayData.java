/*
 * Holds a sparse array's keys and values as two lists, and supplies through Companion a serializer
 * that hands each value to an element serializer. The two lists are never checked against each
 * other: their sizes are written and read back separately.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A sparse array as two parallel lists: keys[i] maps to values[i].
 */
public final class SparseArrayData<V> {
    public static final Factory Companion = new Factory();

    public final List<Integer> keys;
    public final List<V> values;

    public SparseArrayData(List<Integer> keys, List<V> values) {
        this.keys = keys;
        this.values = values;
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Serializer writing the key count and the keys, then the value count and each value with the
         * element serializer.
         */
        public ValueSerializer serializer(ValueSerializer element) {
            return new DataSerializer(element);
        }
    }

    private static final class DataSerializer implements ValueSerializer {
        private final ValueSerializer element;
        /**
         * An empty anonymous descriptor, so each serializer instance has its own.
         */
        private final TypeDescriptor descriptor = new TypeDescriptor() {
        };

        DataSerializer(ValueSerializer element) {
            this.element = element;
        }

        @Override
        public TypeDescriptor getDescriptor() {
            return this.descriptor;
        }

        @Override
        public Object deserialize(ValueDecoder decoder) {
            // Keys travel as longs and are narrowed back to int. Reads follow the write order
            // exactly, so changing that order breaks data already written.
            int size = (int) decoder.decodeLong();
            List<Integer> keys = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                keys.add((int) decoder.decodeLong());
            }
            // The value count is read on its own, so key and value lists of different lengths
            // round-trip unchanged.
            int valueCount = (int) decoder.decodeLong();
            List<Object> values = new ArrayList<>(valueCount);
            for (int i = 0; i < valueCount; i++) {
                values.add(decoder.decodeValue(this.element));
            }
            return new SparseArrayData<>(keys, values);
        }

        @Override
        public void serialize(ValueEncoder encoder, Object value) {
            SparseArrayData<?> data = (SparseArrayData<?>) value;
            // Element 0 marks the key section and element 1 the value section; deserialize reads
            // only the counts and the items.
            encoder.encodeElement(this.descriptor, 0);
            encoder.encodeLong(data.keys.size());
            for (Integer key : data.keys) {
                encoder.encodeLong(key);
            }
            encoder.encodeElement(this.descriptor, 1);
            encoder.encodeLong(data.values.size());
            for (Object v : data.values) {
                encoder.encodeValue(this.element, v);
            }
        }
    }
}
