/*
 * Robolectric tests of the category screens inside the home screen's first tab. The first test
 * compares the category list with the backend's own "categories" reply, taps a category, checks
 * every station shown belongs to it, plays the first station, then walks back through the player
 * panel to the list. The second recreates the activity and counts category lists, and the third
 * shows a detail screen without a category id and checks how the refused reply leaves it.
 */
package com.normerio.radio.espana.fragment.radioBackendFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.normerio.radio.espana.activities.MainActivity;
import com.normerio.radio.espana.fragment.ContainerForCategoryFragment;
import com.normerio.radio.espana.fragment.ScreenHost;
import com.normerio.radio.espana.model.CategoryDetailPojo;
import com.normerio.radio.espana.model.CategoryPojo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CategoryScreensTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // Each test starts from a freshly launched activity with the backend running.
        activity = ScreenHost.launch();
    }

    @Test
    public void countryTabListsCategoriesAndAStationTapPlaysIt() throws Exception {
        CategoryPojo[] expected = new Gson().fromJson(ScreenHost.get("categories"), CategoryPojo[].class);
        // Index 0 of the home screen's fragments is the container for the category screens.
        ContainerForCategoryFragment tab = (ContainerForCategoryFragment) ScreenHost.home(activity).fragments.get(0);
        ScreenHost.waitFor("categories", () -> {
            // The list lives in the container's child fragment manager under the tag
            // "CategoryFragment", so it is looked up there on every pass.
            CategoryFragment f = (CategoryFragment) tab.getChildFragmentManager().findFragmentByTag("CategoryFragment");
            return f != null && f.items != null && !f.items.isEmpty();
        });
        CategoryFragment categories = (CategoryFragment) tab.getChildFragmentManager().findFragmentByTag("CategoryFragment");
        assertEquals(View.GONE, categories.binding.progressBar.getVisibility());
        assertEquals(expected.length, categories.items.size());
        // Position 1 is checked here because the tap below goes to that row.
        assertEquals(expected[1].getName(), ((CategoryPojo) categories.items.get(1)).getName());

        // Tapping a category puts its station list into the same container under
        // "CategoryDetailFragment".
        ScreenHost.tapRow(categories.binding.recyclerView, 1);
        ScreenHost.waitFor("stations of the category", () -> {
            CategoryDetailFragment f = (CategoryDetailFragment) tab.getChildFragmentManager().findFragmentByTag("CategoryDetailFragment");
            return f != null && f.items != null && !f.items.isEmpty();
        });
        CategoryDetailFragment detail = (CategoryDetailFragment) tab.getChildFragmentManager().findFragmentByTag("CategoryDetailFragment");
        for (Object station : detail.items) {
            // Every station in the detail list carries the id of the tapped category.
            assertEquals(expected[1].getId(), ((CategoryDetailPojo) station).getCatId());
        }

        CategoryDetailPojo first = (CategoryDetailPojo) detail.items.get(0);
        ScreenHost.tapRow(detail.binding.recyclerView, 0);
        assertEquals(first.getRadioUrl(), ScreenHost.nextPlayedStreams().get(0));
        // A play from a category marks its origin "radioList" and stores the station as JSON under
        // "playRadioStream".
        assertEquals("radioList", ScreenHost.stationPrefs().getString("IsFrom", null));
        CategoryDetailPojo stored = new Gson().fromJson(ScreenHost.stationPrefs().getString("playRadioStream", null), CategoryDetailPojo.class);
        assertEquals(first.getId(), stored.getId());

        // Back hides the player panel the play opened, then returns to the category list.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, activity.binding.playerControls.root.getVisibility());
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Flushes the child manager so the pop from the second back press has been applied before
        // checking.
        tab.getChildFragmentManager().executePendingTransactions();
        // The second back press pops the detail screen instead of finishing the activity.
        assertFalse(activity.isFinishing());
        assertNull(tab.getChildFragmentManager().findFragmentByTag("CategoryDetailFragment"));
        assertTrue(categories.isVisible());
    }

    @Test
    public void aRecreatedScreenKeepsOneCategoryList() {
        // A separate activity from the one setUp launched; recreate tears it down and rebuilds it
        // from its saved state.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.recreate();
        ScreenHost.idle(200);
        int lists = 0;
        for (Fragment tab : ScreenHost.home(controller.get()).getChildFragmentManager().getFragments()) {
            if (tab instanceof ContainerForCategoryFragment) {
                // Counts every child fragment of each category container; a total of one means the
                // rebuild did not add a second list.
                lists += tab.getChildFragmentManager().getFragments().size();
                // Each container keeps a single back stack entry after the rebuild.
                assertEquals(1, tab.getChildFragmentManager().getBackStackEntryCount());
            }
        }
        assertEquals(1, lists);
    }

    @Test
    public void refusedReplyHidesTheSpinnerAndLeavesTheListEmpty() {
        // Without a category id the backend answers 400.
        CategoryDetailFragment detail = new CategoryDetailFragment();
        // An empty bundle means no category id reaches the request.
        detail.setArguments(new Bundle());
        ScreenHost.show(activity, detail);
        // The spinner shows as soon as the request is sent.
        assertEquals(View.VISIBLE, detail.binding.progressBar.getVisibility());

        // Even an error reply hides the spinner, and the list stays empty.
        ScreenHost.waitFor("spinner hidden", () -> detail.binding.progressBar.getVisibility() == View.GONE);
        assertTrue(detail.items.isEmpty());
        assertFalse(detail.adapter.getItemCount() > 0);
    }
}
