/*
 * Robolectric tests of the trends tab, the second fragment of the home screen. The first test
 * takes the backend's own trends reply as the expected list, waits for the tab to fill, pulls to
 * refresh twice before any reply and checks the list comes back once, then taps a row and reads
 * the stream handed to MediaPlayerService. The second builds a TrendRadioAdapter over thirteen
 * made-up stations and checks how station rows and the extra row share adapter positions.
 */
package com.normerio.radio.espana.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.normerio.radio.espana.activities.MainActivity;
import com.normerio.radio.espana.adapter.TrendRadioAdapter;
import com.normerio.radio.espana.model.TrendRadiosPojo;

import java.util.ArrayList;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiClient;
import unnamed.TrendItemHolder;

@RunWith(RobolectricTestRunner.class)
public class TrendRadiosFragmentTest {

    @Test
    public void trendsTabListsTrendingRadiosRefreshAsksAgainAndATapPlays() throws Exception {
        MainActivity activity = ScreenHost.launch();
        // The expected list comes from the same endpoint the tab requests, so lengths and names
        // can be compared directly.
        TrendRadiosPojo[] expected = new Gson().fromJson(ScreenHost.get("trends"), TrendRadiosPojo[].class);
        // Index 1 of the home screen's fragments is the trends tab.
        TrendRadiosFragment trends = (TrendRadiosFragment) ScreenHost.home(activity).fragments.get(1);
        ScreenHost.waitFor("trends", () -> trends.radios != null && !trends.radios.isEmpty());
        assertEquals(View.GONE, trends.binding.progressBar.getVisibility());
        assertEquals(expected.length, trends.adapter.getItemCount());
        // The reply wraps each station in getRadio, while the tab's list holds the RadioBean
        // objects themselves.
        assertEquals(expected[0].getRadio().getName(), ((TrendRadiosPojo.RadioBean) trends.radios.get(0)).getName());

        // Two pulls before the first reply: each reply shows the trends once.
        trends.onRefresh();
        trends.onRefresh();
        // A refresh empties the list and shows the spinner at once, before any reply.
        assertEquals(0, trends.radios.size());
        assertEquals(View.VISIBLE, trends.binding.progressBar.getVisibility());
        // The shared OkHttp client's dispatcher shows when both refresh requests have finished.
        Dispatcher calls = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        // Both requests must have ended and the spinner gone before the count is checked.
        ScreenHost.waitFor("trends again", () -> calls.runningCallsCount() == 0 && trends.binding.progressBar.getVisibility() == View.GONE);
        // The extra 100 ms lets the later reply's callback run as well, so the count below sees
        // the result of both replies.
        ScreenHost.idle(100);
        assertEquals(expected.length, trends.radios.size());

        ScreenHost.tapRow((RecyclerView) trends.binding.recyclerView, 0);
        assertEquals(expected[0].getRadio().getRadioUrl(), ScreenHost.nextPlayedStreams().get(0));
        // Trend plays do not mark their origin as "radioList", unlike plays from a category list.
        assertNotEquals("radioList", ScreenHost.stationPrefs().getString("IsFrom", null));
    }

    @Test
    public void aLongListShowsEveryStationBesideItsAdRows() {
        MainActivity activity = ScreenHost.launch();
        TrendRadiosFragment trends = (TrendRadiosFragment) ScreenHost.home(activity).fragments.get(1);
        ArrayList<TrendRadiosPojo.RadioBean> radios = new ArrayList<>();
        // Thirteen stations are enough for the adapter to add its extra row.
        for (int i = 0; i < 13; i++) {
            TrendRadiosPojo.RadioBean radio = new TrendRadiosPojo.RadioBean();
            radio.setName("Radio " + i);
            radio.setImageUrl("");
            radio.setRadioUrl("http://127.0.0.1/stream/" + i + ".mp3");
            radios.add(radio);
        }
        TrendRadioAdapter adapter = new TrendRadioAdapter(activity, radios, trends);
        // Thirteen stations give fourteen positions; position 12 still has view type 0.
        assertEquals(14, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(12));

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Position 13, the last one, holds station 12, so the extra row sits earlier in the list.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(13));
        adapter.bindViewHolder(row, 13);
        assertEquals("Radio 12", ((TextView) ((TrendItemHolder) row).binding.title).getText().toString());
        // The click starts MediaPlayerService with that station's stream.
        row.itemView.performClick();
        assertEquals("http://127.0.0.1/stream/12.mp3", ScreenHost.nextPlayedStreams().get(0));
    }
}
