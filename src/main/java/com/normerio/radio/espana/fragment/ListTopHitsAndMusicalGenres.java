/*
 * Searches songs for a genre through a Retrofit call to SongsApi and shows the results in a
 * ListView. onCreateView checks for the list, progress bar, empty text and offline text, builds
 * query parameters from the "genero" argument and enqueues the request with a ResponseCallback.
 * handleResponse, which is static and takes the fragment explicitly, reads the raw body, parses it
 * with Gson into a TopSongsResponse and refills the shared songs list, then shows either the empty
 * text or a new TopSongsAdapter. Item clicks go to a ListItemClickListener.
 */
package com.normerio.radio.espana.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.normerio.radio.espana.R;
import com.normerio.radio.espana.model.TopSongsResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

import unnamed.ApiConfig;
import unnamed.ListItemClickListener;
import unnamed.ResponseCallback;
import unnamed.ScreenBinding;
import unnamed.SongsApi;
import unnamed.TopSongsAdapter;
import unnamed.ViewBindingUtils;

public class ListTopHitsAndMusicalGenres extends Fragment {

    public FragmentActivity activity;
    public Bundle arguments;
    public static int defaultCount = 1;
    /**
     * Refilled in place by handleResponse, so earlier results are dropped on each successful
     * response.
     */
    public final ArrayList songs = new ArrayList<>();
    public ScreenBinding binding;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Stored here so handleResponse has an activity for the adapter when the response arrives.
        this.activity = requireActivity();
    }

    @Override
    public final View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View view = layoutInflater.inflate(
                R.layout.fragment_lista_de_radios, container, false
        );
        int id = R.id.list_de_radios;
        ListView listView = ViewBindingUtils.findChildViewById(R.id.list_de_radios, view);
        if (listView != null) {
            id = R.id.myProgress;
            ProgressBar progressBar = ViewBindingUtils.findChildViewById(R.id.myProgress, view);
            if (progressBar != null) {
                id = R.id.no_dis_possible;
                TextView emptyText = ViewBindingUtils.findChildViewById(R.id.no_dis_possible, view);
                if (emptyText != null) {
                    id = R.id.offline;
                    TextView offlineText = ViewBindingUtils.findChildViewById(R.id.offline, view);
                    if (offlineText != null) {
                        // Slot order differs from FavoriteStationFragment: here second is the
                        // progress bar, third the empty text and fourth the offline text.
                        binding = new ScreenBinding((RelativeLayout) view, listView, progressBar, emptyText, offlineText);
                        arguments = getArguments();
                        binding.fourth.setVisibility(View.GONE);
                        // "Music" is used only when the fragment has no arguments bundle at all.
                        String genre = arguments != null ? arguments.getString("genero") : "Music";
                        try {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("q", genre);
                            params.put("intl", "1");
                            // Asks for 20 results in one page; the search text goes in q.
                            params.put("page_size", "20");
                            params.put("partner_token", ApiConfig.PARTNER_TOKEN);
                            params.put("callback", "json");
                            // enqueue returns at once, and Retrofit on Android delivers the
                            // callback on the main thread, so handleResponse can change views
                            // directly.
                            new Retrofit.Builder().baseUrl(ApiConfig.BASE_URL).addConverterFactory(GsonConverterFactory.create()).build().create(SongsApi.class).searchSongs(params).enqueue(new ResponseCallback(this, 18));
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                        ((ListView) binding.first).setOnItemClickListener(new ListItemClickListener(this, 1));
                        return binding.root;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Throws IOException when reading the body fails.
     */
    public static void handleResponse(ListTopHitsAndMusicalGenres fragment, Response response) throws IOException {
        ResponseBody responseBody = (ResponseBody) response.body();
        if (responseBody != null) {
            // string() reads the whole body and can be called only once for a given response.
            String json = responseBody.string();
            if (!json.isEmpty()) {
                TopSongsResponse topSongsResponse = new Gson().fromJson(json, TopSongsResponse.class);
                // When isSuccess is false, the list, adapter and visibilities are left as they
                // were.
                if (topSongsResponse.isSuccess()) {
                    ArrayList songs = fragment.songs;
                    songs.clear();
                    songs.addAll(topSongsResponse.getResult());
                    // Zero results: the empty text is shown and the progress bar hidden, and no
                    // adapter is set.
                    if (songs.isEmpty()) {
                        fragment.binding.third.setVisibility(View.VISIBLE);
                        fragment.binding.second.setVisibility(View.GONE);
                        return;
                    }
                    fragment.binding.third.setVisibility(View.GONE);
                    // A new adapter is created on every successful non-empty response.
                    BaseAdapter adapter = new TopSongsAdapter(fragment.activity, songs);
                    ((ListView) fragment.binding.first).setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
