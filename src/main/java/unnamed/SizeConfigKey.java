/*
 * Mutable size-and-config key for a bitmap pool; release hands the key back to its pool so it can
 * be reused.
 */
package unnamed;

import android.graphics.Bitmap;

public final class SizeConfigKey implements Releasable {
    public Bitmap.Config config;
    public final BitmapPool pool;
    public int size;

    public SizeConfigKey(BitmapPool pool) {
        this.pool = pool;
    }

    @Override
    public final void release() {
        this.pool.offer(this);
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof SizeConfigKey)) {
            return false;
        }
        SizeConfigKey other = (SizeConfigKey) o;
        // Keys match on size and config only; the pool is ignored.
        if (this.size == other.size && ObjectUtils.areEqual(this.config, other.config)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: size 100 with a null config hashes to 3100, since a null config adds 0.
        int result = this.size * 31;
        Bitmap.Config config = this.config;
        return result + (config != null ? config.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return SizeConfigFormatter.format(this.size, this.config);
    }
}
