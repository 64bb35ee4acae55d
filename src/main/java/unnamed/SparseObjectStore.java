/*
 * Keeps SparseEntry objects keyed by int in a SparseArray. getOrCreate returns the stored entry
 * for a key and inserts a new empty one the first time a key is requested.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Set;

public final class SparseObjectStore {
    public SparseArray values;
    public int size;
    public Set keys;

    public final SparseEntry getOrCreate(int key) {
        Object value;
        Object obj = values.get(key);
        if (obj == null) {
            value = new SparseEntry();
            values.put(key, value);
        } else {
            value = obj;
        }
        return (SparseEntry) value;
    }
}
