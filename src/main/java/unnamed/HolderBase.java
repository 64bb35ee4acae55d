/*
 * Base class keeping a fixed reference to the source given at construction.
 */
package unnamed;

/**
 * Holds one source.
 */
public class HolderBase {
    public final HoldableSource source;

    public HolderBase(HoldableSource source) {
        this.source = source;
    }
}
