package unnamed;

/**
 * Cache kept by a measure scope between passes.
 */
public final class ScopeCache {
}
