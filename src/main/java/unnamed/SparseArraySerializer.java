/*
 * Serializes an Android SparseArray by turning it into a SparseArrayData holding parallel key and
 * value lists. That data is handed to the serializer SparseArrayData.Companion builds for the
 * given element serializer. Deserializing reverses the steps, first checking that both lists have
 * the same length, then appending each key-value pair.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public final class SparseArraySerializer implements ValueSerializer {
    public final TypeDescriptor descriptor;
    public final ValueSerializer serializer;

    public SparseArraySerializer(ValueSerializer serializer) {
        this.serializer = SparseArrayData.Companion.serializer(serializer);
        // The exposed descriptor is the wrapped serializer's, so the encoded shape is that of the
        // two lists.
        this.descriptor = this.serializer.getDescriptor();
    }

    @Override
    public Object deserialize(ValueDecoder decoder) {
        SparseArrayData data = (SparseArrayData) decoder.decodeValue(this.serializer);
        List values = data.values;
        // Lists of different lengths, for example 3 keys and 2 values, raise
        // IllegalArgumentException before any array is built.
        if (data.keys.size() != values.size()) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        List keys = data.keys;
        SparseArray sparseArray = new SparseArray(keys.size());
        int size = keys.size();
        for (int i = 0; i < size; i++) {
            // Pairs are appended in list order. serialize writes keys in keyAt order, which is
            // ascending, so append adds each key at the end.
            sparseArray.append(((Number) keys.get(i)).intValue(), values.get(i));
        }
        return sparseArray;
    }

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        SparseArray sparseArray = (SparseArray) value;
        int size = sparseArray.size();
        ArrayList keys = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            keys.add(Integer.valueOf(sparseArray.keyAt(i)));
        }
        // Both loops walk positions 0 to size-1, so key i and value i always come from the same
        // entry.
        int valueCount = sparseArray.size();
        ArrayList values = new ArrayList(valueCount);
        for (int i = 0; i < valueCount; i++) {
            values.add(sparseArray.valueAt(i));
        }
        encoder.encodeValue(this.serializer, new SparseArrayData<>(keys, values));
    }

    @Override
    public TypeDescriptor getDescriptor() {
        return this.descriptor;
    }
}
