package com.normerio.radio.espana.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.normerio.radio.espana.activities.MainActivity;
import com.normerio.radio.espana.model.TrendRadiosPojo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrendRadiosFragmentTest {

    @Test
    public void trendsTabListsTrendingRadiosRefreshAsksAgainAndATapPlays() throws Exception {
        MainActivity activity = ScreenHost.launch();
        TrendRadiosPojo[] expected = new Gson().fromJson(ScreenHost.get("trends"), TrendRadiosPojo[].class);
        TrendRadiosFragment trends = (TrendRadiosFragment) ScreenHost.home(activity).fragments.get(1);
        ScreenHost.waitFor("trends", () -> trends.radios != null && !trends.radios.isEmpty());
        assertEquals(View.GONE, trends.binding.progressBar.getVisibility());
        assertEquals(expected.length, trends.adapter.getItemCount());
        assertEquals(expected[0].getRadio().getName(), ((TrendRadiosPojo.RadioBean) trends.radios.get(0)).getName());

        trends.onRefresh();
        assertEquals(0, trends.radios.size());
        assertEquals(View.VISIBLE, trends.binding.progressBar.getVisibility());
        ScreenHost.waitFor("trends again", () -> trends.binding.progressBar.getVisibility() == View.GONE);
        assertEquals(expected.length, trends.radios.size());

        ScreenHost.tapRow((RecyclerView) trends.binding.recyclerView, 0);
        assertEquals(expected[0].getRadio().getRadioUrl(), ScreenHost.nextPlayedStreams().get(0));
        assertNotEquals("radioList", ScreenHost.stationPrefs().getString("IsFrom", null));
    }
}
