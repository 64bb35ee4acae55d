package unnamed;

/**
 * A loader that a factory hands out for one kind of model.
 */
public interface LoadRequest {
}
