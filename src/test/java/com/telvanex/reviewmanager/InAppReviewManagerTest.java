/*
 * Tests InAppReviewManager's review gating through the ReviewState values its listener reports.
 * Launch and install data live in the "in_app_review_prefs" SharedPreferences, and the test edits
 * them directly to fake a later app start. A second test checks that getInstance gives a new
 * shared manager once the activity it was made for is destroyed.
 */
package com.telvanex.reviewmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InAppReviewManagerTest {

    @Test
    public void firstLaunchWaitsAndMetConditionsAskForTheReview() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<InAppReviewManager.ReviewState> states = new ArrayList<>();

        // This first build counts one launch, which is below setMinLaunches(2), so the last state
        // reported is CONDITIONS_NOT_MET.
        build(activity, states).checkAndRequestReview();
        assertEquals(InAppReviewManager.ReviewState.CONDITIONS_NOT_MET, states.get(states.size() - 1));

        // the activity recreated, as on a rotation: the same app start, no second launch
        states.clear();
        // Building again from the same activity, as a recreation does, must not count another
        // launch, so launchCount stays 1.
        InAppReviewManager manager = build(activity, states);
        assertEquals(1, manager.getStats().launchCount);

        // as a second launch leaves it, installed three days ago
        activity.getSharedPreferences("in_app_review_prefs", Context.MODE_PRIVATE).edit().putInt("launch_count", 2)
                .putLong("first_launch_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)).commit();
        manager.checkAndRequestReview();
        // Passing states.toString() as the message shows the whole reported sequence if the
        // assertion fails.
        assertTrue(states.toString(), states.contains(InAppReviewManager.ReviewState.REQUESTING_REVIEW_INFO));
    }

    @Test
    public void theSharedManagerFollowsANewActivityOnceTheFirstIsDestroyed() {
        ActivityController<AppCompatActivity> first = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // After first is destroyed, getInstance with a new activity must give a different manager.
        // Repeated calls with that live activity must return the same one.
        InAppReviewManager old = InAppReviewManager.getInstance(first.get());
        first.destroy();
        AppCompatActivity next = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        InAppReviewManager shared = InAppReviewManager.getInstance(next);
        assertNotSame(old, shared);
        assertSame(shared, InAppReviewManager.getInstance(next));
    }

    /**
     * Both thresholds are 2, and every reported state is appended to the list in order.
     */
    private static InAppReviewManager build(AppCompatActivity activity, List<InAppReviewManager.ReviewState> states) {
        return new InAppReviewManager.Builder(activity)
                .setMinLaunches(2)
                .setMinDaysFromInstall(2)
                .setOnStateListener(states::add)
                .build();
    }
}
