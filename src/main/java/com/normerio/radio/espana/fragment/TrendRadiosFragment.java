/*
 * Loads the list of trending radios with a Retrofit call and shows it in a RecyclerView inside a
 * swipe-to-refresh layout. onCreateView builds the binding, gives the adapter the radios list and
 * starts loadTrends. handleResponse reads the reply body, parses it with Gson through
 * TrendRadiosTypeToken into pojos, and copies into radios each radio whose name and image URL are
 * not empty. Both lists are changed in place, never reassigned, and every change is followed by
 * notifyDataSetChanged.
 */
package com.normerio.radio.espana.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normerio.radio.espana.R;
import com.normerio.radio.espana.adapter.TrendRadioAdapter;
import com.normerio.radio.espana.model.TrendRadiosPojo;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import timber.log.Timber;

import unnamed.ApiClient;
import unnamed.RefreshListener;
import unnamed.TrendRadiosBinding;
import unnamed.TrendsCallback;
import unnamed.TrendsService;
import unnamed.ViewFinder;

public class TrendRadiosFragment extends Fragment implements RefreshListener {

    public ArrayList<TrendRadiosPojo> pojos;
    /**
     * Raw list of the radio objects that passed the filter; this is the list given to the adapter.
     */
    public ArrayList radios;
    public TrendRadiosBinding binding;
    public TrendRadioAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout using View Binding
        View view = inflater.inflate(R.layout.fragment_trend_radios, container, false);
        // The id is reused so the exception below names the first view that is missing.
        int id = R.id.progress_bar;
        ProgressBar progressBar = ViewFinder.findChildViewById(id, view);
        if (progressBar != null) {
            id = R.id.rec_trends_radio;
            RecyclerView recyclerView = ViewFinder.findChildViewById(id, view);
            if (recyclerView != null) {
                // The root itself is the SwipeRefreshLayout and is passed both as the binding root
                // and as the refresh layout.
                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view;
                binding = new TrendRadiosBinding(refreshLayout, progressBar, recyclerView, refreshLayout);

                pojos = new ArrayList<>();
                radios = new ArrayList<>();

                // Initialize views
                pojos.clear();

                ((SwipeRefreshLayout) binding.refreshLayout).setColorSchemeResources(R.color.colorAccent,
                        R.color.colorPrimary,
                        R.color.colorAccent);

                // The progress bar is made visible before the first load starts.
                binding.progressBar.setVisibility(View.VISIBLE);

                ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(requireActivity()));
                ((RecyclerView) binding.recyclerView).addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));

                adapter = new TrendRadioAdapter(requireActivity(), radios, this);

                ((RecyclerView) binding.recyclerView).setAdapter(adapter);

                loadTrends();

                ((SwipeRefreshLayout) binding.refreshLayout).setOnRefreshListener(this);

                return binding.root;
            }
        }
        // Reached if either the progress bar or the RecyclerView is missing from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));

    }


    @Override
    public final void onRefresh() {
        // The spinner stops right away, not when the request ends; the progress bar is the only
        // loading indicator.
        // A refresh starts from empty lists, so the reply is not added on top of the rows
        // already shown; the progress bar shows until it arrives.
        try {
            pojos.clear();
            radios.clear();
            adapter.notifyDataSetChanged();
            binding.progressBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Timber.e(e);
        }
        loadTrends();
        ((SwipeRefreshLayout) binding.refreshLayout).setRefreshing(false);
    }


    public final void loadTrends() {
        try {
            Retrofit retrofit = ApiClient.getClient();
            TrendsService trendsRequest = retrofit.create(TrendsService.class);
            Call call = trendsRequest.getTrends();

            call.timeout();
            // enqueue runs the request asynchronously, so this returns before any data arrives;
            // errors from building the call are only logged.
            call.enqueue(new TrendsCallback(this));

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Runs in the response callback. The body can be read only once. Each reply replaces what the
     * lists hold, so overlapping loads show each trend once.
     */
    public static void handleResponse(TrendRadiosFragment fragment, Response response) {
        // Retrofit gives a null body for an unsuccessful response; in that case both lists stay as
        // they are.
        ResponseBody body = (ResponseBody) response.body();

        if (body != null) {
            String responseBody = null;
            try {
                responseBody = body.string();
            } catch (IOException e) {
                // A read failure is rethrown unchecked, in the thread that called handleResponse.
                throw new RuntimeException(e);
            }

            Timber.tag("TrendRadiosFragment").d("onResponse: %s", responseBody);
            Gson gson = new Gson();
            Type listType = new TrendRadiosTypeToken().getType();
            List<TrendRadiosPojo> posts = gson.fromJson(responseBody, listType);

            fragment.pojos.clear();
            fragment.radios.clear();
            // Entries with an empty radio name or image URL stay in pojos but are not shown.
            // Example: of three entries, one with an empty image URL, pojos holds 3 and radios
            // holds 2.
            fragment.pojos.addAll(posts);
            for (TrendRadiosPojo pojo : fragment.pojos) {
                if (!pojo.getRadio().getName().isEmpty()) {
                    if (!pojo.getRadio().getImageUrl().isEmpty()) {
                        fragment.radios.add(pojo.getRadio());
                    }
                }

            }
            fragment.adapter.notifyDataSetChanged();
        }

    }


}
