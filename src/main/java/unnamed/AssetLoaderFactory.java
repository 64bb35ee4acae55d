package unnamed;

/**
 * Builds the loader for asset URIs; the registry gives access to the other loaders.
 */
public interface AssetLoaderFactory {
    /**
     * Receives the registry so the loader it builds can reach the other loaders.
     */
    LoadRequest createFetcher(LoaderFactoryRegistry registry);
}
