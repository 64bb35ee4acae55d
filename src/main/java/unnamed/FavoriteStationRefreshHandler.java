/*
 * Passes a user's swipe-to-refresh on to the favorites fragment. onRefresh logs under the
 * fragment's tag, then asks the fragment to reload its favorites with Boolean.TRUE.
 */
package unnamed;

import com.normerio.radio.espana.fragment.FavoriteStationFragment;

import timber.log.Timber;

public final class FavoriteStationRefreshHandler implements RefreshListener, FragmentCallbacks {
    public final FavoriteStationFragment fragment;

    public FavoriteStationRefreshHandler(FavoriteStationFragment favoriteStationFragment) {
        this.fragment = favoriteStationFragment;
    }

    @Override // unnamed.RefreshListener
    public void onRefresh() {
        FavoriteStationFragment favoriteStationFragment = this.fragment;
        Timber.tag("FavoriteStationFragment").d("SwipeRefresh triggered by user");
        favoriteStationFragment.loadFavorites(Boolean.TRUE);
    }
}
