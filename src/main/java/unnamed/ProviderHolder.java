/*
 * Wraps a Provider so it can be passed where a ProviderContract is expected.
 */
package unnamed;

public final class ProviderHolder implements ProviderContract {
    public final Provider delegate;

    public ProviderHolder(Provider delegate) {
        this.delegate = delegate;
    }
}
