package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Serializes a SparseArray as two parallel lists, keys and values, and wraps the element
 * serializer.
 */
public final class SparseArraySerializer implements ValueSerializer {
    public final TypeDescriptor descriptor;
    public final ValueSerializer serializer;

    public SparseArraySerializer(ValueSerializer serializer) {
        this.serializer = SparseArrayData.Companion.serializer(serializer);
        this.descriptor = this.serializer.getDescriptor();
    }

    @Override
    public Object deserialize(ValueDecoder decoder) {
        SparseArrayData data = (SparseArrayData) decoder.decodeValue(this.serializer);
        List values = data.values;
        // The two lists must be the same length, or keys would be paired with the wrong values.
        if (data.keys.size() != values.size()) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        List keys = data.keys;
        SparseArray sparseArray = new SparseArray(keys.size());
        int size = keys.size();
        for (int i = 0; i < size; i++) {
            // append is used because the keys arrive in the order keyAt produced them, which is
            // ascending; the same order was kept when serializing.
            sparseArray.append(((Number) keys.get(i)).intValue(), values.get(i));
        }
        return sparseArray;
    }

    @Override
    public void serialize(ValueEncoder encoder, Object obj) {
        SparseArray sparseArray = (SparseArray) obj;
        int size = sparseArray.size();
        ArrayList arrayList = new ArrayList(size);
        // keyAt and valueAt share an index, so the i-th key stays paired with the i-th value.
        for (int i = 0; i < size; i++) {
            arrayList.add(Integer.valueOf(sparseArray.keyAt(i)));
        }
        int size2 = sparseArray.size();
        ArrayList arrayList2 = new ArrayList(size2);
        for (int i = 0; i < size2; i++) {
            arrayList2.add(sparseArray.valueAt(i));
        }
        encoder.encodeValue(this.serializer, new SparseArrayData<>(arrayList, arrayList2));
    }

    @Override
    public TypeDescriptor getDescriptor() {
        return this.descriptor;
    }
}
