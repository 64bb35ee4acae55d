package unnamed;

/**
 * Only holds delegate; this class adds no behaviour of its own.
 */
public final class ProviderHolder implements ProviderContract {
    public final Provider2 delegate;

    public ProviderHolder(Provider2 delegate) {
        this.delegate = delegate;
    }
}
