package unnamed;

/**
 * The same settable-future base under its other name.
 */
public abstract class FutureBase extends BaseFuture {
}
