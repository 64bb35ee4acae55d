/*
 * Adds the search action to a host's menu and wires its SearchView to the owning favourites
 * fragment, which then receives every query change and the close event. The fragment keeps the
 * view in its searchView field. Item selection is not handled here.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuProvider;

import com.normerio.radio.espana.R;
import com.normerio.radio.espana.fragment.FavoriteStationFragment;

/**
 * Search action of the favourites screen (kind 0); the fragment filters its list on each query.
 */
public final class StationMenuProvider implements MenuProvider {
    public final Object owner;
    public final int kind;

    public StationMenuProvider(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        // The cast runs whatever kind holds, so owner must be a FavoriteStationFragment.
        FavoriteStationFragment fragment = (FavoriteStationFragment) this.owner;
        menuInflater.inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // The field and listeners are set only when the inflated item's action view is a
        // SearchView; otherwise fragment.searchView keeps its earlier value.
        if (item != null && item.getActionView() instanceof SearchView) {
            fragment.searchView = (SearchView) item.getActionView();
            fragment.searchView.setOnQueryTextListener(fragment);
            fragment.searchView.setOnCloseListener(fragment);
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        // False reports the item as not consumed, so the host or other providers handle the click.
        return false;
    }
}
