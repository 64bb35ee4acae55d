/*
 * A HolderBase over a source, with one HolderPool shared by the class.
 */
package unnamed;

public final class PooledHolder extends HolderBase {

    public static final HolderPool defaultPool = new HolderPool(9);

    public PooledHolder(HoldableSource source) {
        super(source);
    }
}
