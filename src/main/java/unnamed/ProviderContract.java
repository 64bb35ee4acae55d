package unnamed;

/**
 * A provider of a dependency.
 */
public interface ProviderContract {
}
