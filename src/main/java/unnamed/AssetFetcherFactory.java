/*
 * Produces AssetDataFetcher loaders that read through the stored AssetManager. Every kind value
 * builds the same fetcher, with kind 0, the asset manager and this factory.
 */
package unnamed;

import android.content.res.AssetManager;

public final class AssetFetcherFactory implements AssetLoaderFactory {
    public final int kind;
    public final AssetManager assetManager;

    public AssetFetcherFactory(AssetManager assetManager, int kind) {
        this.kind = kind;
        this.assetManager = assetManager;
    }

    @Override // unnamed.AssetLoaderFactory
    public final LoadRequest createFetcher(LoaderFactoryRegistry registry) {
        switch (this.kind) {
            case 0:
                return new AssetDataFetcher(0, this.assetManager, this);
            default:
                return new AssetDataFetcher(0, this.assetManager, this);
        }
    }
}
