package unnamed;

/**
 * The decoder source a partial-image listener is attached to.
 */
public interface PartialImageSource {
}
