package unnamed;

import java.io.File;

/**
 * One key of a DiskCache: a clean file per value once written, a dirty file per value while an
 * editor writes it.
 */
public final class CacheEntry {
    public final String key;
    public final File[] cleanFiles;
    public final File[] dirtyFiles;
    /** True once a value set has been published for this key. */
    public boolean readable;
    /** The editor that currently owns the entry, or null. */
    public Object currentEditor;

    /**
     * Names key.i and key.i.tmp in the cache directory for each value index; key "a" with two
     * values gives a.0, a.1, a.0.tmp and a.1.tmp.
     */
    public CacheEntry(DiskCache cache, String key) {
        this.key = key;
        this.cleanFiles = new File[cache.valueCount];
        this.dirtyFiles = new File[cache.valueCount];
        for (int i = 0; i < cache.valueCount; i++) {
            cleanFiles[i] = new File(cache.directory, key + "." + i);
            dirtyFiles[i] = new File(cache.directory, key + "." + i + ".tmp");
        }
    }
}
