package unnamed;

import android.content.res.AssetManager;

/**
 * Loader of asset files: keeps the asset manager and the factory that made it.
 */
public final class AssetDataFetcher implements LoadRequest {
    public final int kind;
    public final AssetManager assetManager;
    public final AssetLoaderFactory factory;

    /**
     * All three values are fixed here and never change afterwards.
     */
    public AssetDataFetcher(int kind, AssetManager assetManager, AssetLoaderFactory factory) {
        this.kind = kind;
        this.assetManager = assetManager;
        this.factory = factory;
    }
}
