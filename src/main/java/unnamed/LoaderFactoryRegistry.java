package unnamed;

/**
 * Registry passed to loader factories while they build their loaders.
 */
public final class LoaderFactoryRegistry {
}
