/*
 * Receiver tied to an owner object; any intent that is null or has another action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.normerio.radio.espana.fragment.FavoriteStationFragment;

import timber.log.Timber;

/**
 * Reloads the favourites list on FAVORITE_STATION (kind 2), without the progress bar.
 */
public final class ActionReceiver extends BroadcastReceiver {
    public final Object owner;
    public final int kind;

    public ActionReceiver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || !"FAVORITE_STATION".equals(intent.getAction())) {
            return;
        }
        // The cast has no check, so an owner that is not a FavoriteStationFragment throws
        // ClassCastException here.
        FavoriteStationFragment fragment = (FavoriteStationFragment) this.owner;
        // A detached fragment or a null binding skips the reload, so a late broadcast does
        // nothing.
        if (fragment.isAdded() && fragment.binding != null) {
            Timber.tag("FavoriteStationFragment").d("FAVORITE_STATION received - reloading");
            fragment.loadFavorites(Boolean.TRUE);
        }
    }
}
