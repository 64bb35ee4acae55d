package unnamed;

import android.content.Context;

/**
 * The favourites store as the player service and the player panel use it (see StationDatabase).
 */
public final class FavoritesStore extends StationDatabase {
    /**
     * Adds nothing to StationDatabase. Only the type differs.
     */
    public FavoritesStore(Context context) {
        super(context);
    }
}
