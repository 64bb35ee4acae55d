package unnamed;

import java.io.File;
import java.io.IOException;

/** A directory of cache entries, each holding valueCount files. */
public final class DiskCache {
    public final File directory;
    public final int valueCount;

    public DiskCache(File directory, int valueCount) {
        this.directory = directory;
        this.valueCount = valueCount;
    }

    /**
     * Ends the edit of editor (a ServiceBridge made with the (DiskCache, CacheEntry) constructor).
     * On success the written dirty files replace the clean ones and the entry becomes readable; a
     * new entry must have written every value. On failure the dirty files are deleted.
     */
    public static void completeEdit(DiskCache cache, ServiceBridge editor, boolean success) throws IOException {
        // Locked on the cache, so the edits of all entries end one at a time.
        synchronized (cache) {
            CacheEntry entry = (CacheEntry) editor.primary;
            // Only the editor now attached to the entry may end the edit. Any other editor gets
            // IllegalStateException.
            if (entry.currentEditor != editor) {
                throw new IllegalStateException();
            }
            // A new entry must have every value. An entry that is already readable keeps the clean
            // files of values it did not rewrite.
            if (success && !entry.readable) {
                boolean[] written = (boolean[]) editor.secondary;
                for (int i = 0; i < cache.valueCount; i++) {
                    if (!written[i]) {
                        // The dirty files are deleted and the editor detached before the throw, so
                        // the entry can be edited again.
                        completeEdit(cache, editor, false);
                        throw new IllegalStateException("Newly created entry didn't create value for index " + i);
                    }
                    if (!entry.dirtyFiles[i].exists()) {
                        // A value marked as written but with no dirty file rolls the edit back
                        // quietly, as a failure would.
                        completeEdit(cache, editor, false);
                        return;
                    }
                }
            }
            for (int i = 0; i < cache.valueCount; i++) {
                File dirty = entry.dirtyFiles[i];
                if (success) {
                    if (dirty.exists()) {
                        File clean = entry.cleanFiles[i];
                        // The clean file is removed first because File.renameTo may not overwrite
                        // an existing target.
                        if (clean.exists() && !clean.delete()) {
                            throw new IOException("Could not replace " + clean);
                        }
                        if (!dirty.renameTo(clean)) {
                            throw new IOException("Could not rename " + dirty + " to " + clean);
                        }
                    }
                } else if (dirty.exists() && !dirty.delete()) {
                    throw new IOException("Could not delete " + dirty);
                }
            }
            entry.currentEditor = null;
            // A failed edit of a readable entry leaves it readable. A failed first edit leaves it
            // unreadable.
            entry.readable = entry.readable || success;
        }
    }
}
