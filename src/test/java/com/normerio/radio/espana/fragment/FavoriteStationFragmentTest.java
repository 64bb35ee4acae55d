/*
 * Exercises the favourites tab of HomeFragment. The test switches the pager to page 2 and checks
 * the empty state first. It then favourites the first two stations of category 1 through the
 * player panel and filters them with a query. The filter must narrow the shown list to one station
 * while the favourites collection keeps both.
 */
package com.normerio.radio.espana.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.normerio.radio.espana.activities.MainActivity;
import com.normerio.radio.espana.model.CategoryDetailPojo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoriteStationFragmentTest {

    @Test
    public void stationsMadeFavouriteAppearInTheTabAndTheSearchNarrowsThem() throws Exception {
        MainActivity activity = ScreenHost.launch();
        HomeFragment home = ScreenHost.home(activity);
        ((ViewPager2) home.binding.second).setCurrentItem(2, false);
        FavoriteStationFragment favourites = (FavoriteStationFragment) home.fragments.get(2);
        // The pager creates the fragment, so the test waits until it is resumed and has its
        // adapter.
        ScreenHost.waitFor("favourites tab", () -> favourites.isResumed() && favourites.adapter != null);
        assertEquals(0, favourites.adapter.getCount());
        // binding.second is the empty-state view, shown while there are no favourites.
        assertEquals(View.VISIBLE, favourites.binding.second.getVisibility());

        // Play two stations and tap the player's favourite button for each.
        CategoryDetailPojo[] stations = new Gson().fromJson(ScreenHost.get("category_stations?id=1&api_key=x"), CategoryDetailPojo[].class);
        for (int i = 0; i < 2; i++) {
            activity.playCategoryStation(stations[i]);
            // A short idle lets the panel take the new station before its favourite button is
            // tapped.
            ScreenHost.idle(50);
            activity.binding.playerControls.favoriteButton.performClick();
        }
        ScreenHost.waitFor("two favourites", () -> favourites.adapter.getCount() == 2);
        assertEquals(View.GONE, favourites.binding.second.getVisibility());

        // The upper-cased name shows that the filter ignores case.
        favourites.onQueryTextChange(stations[1].getName().toUpperCase());
        ScreenHost.waitFor("filtered list", () -> favourites.adapter.getCount() == 1);
        assertEquals(stations[1].getId(), ((CategoryDetailPojo) favourites.adapter.getItem(0)).getId());
        assertEquals(2, favourites.favorites.size());
    }
}
