/*
 * Builds the list screen for one category. It inflates the layout, checks that the progress bar
 * and the list view exist, and wires a vertical list with dividers to a CategoryDetailAdapter that
 * shares the fragment's items list. It then starts an asynchronous request for the stations of the
 * category named by the "id" argument. The reply goes to a ResponseCallback that holds this
 * fragment, so the binding, adapter and list are all set before the call is enqueued.
 */
package com.normerio.radio.espana.fragment.radioBackendFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normerio.radio.espana.R;
import com.normerio.radio.espana.adapter.CategoryDetailAdapter;

import java.util.ArrayList;

import unnamed.BindingUtils;
import unnamed.RadioApiService;
import unnamed.RadioListBinding;
import unnamed.ResponseCallback;
import unnamed.RetrofitClient;

/**
 * These fields are set only in onCreateView and stay null until the view has been created.
 */
public class CategoryDetailFragment extends Fragment {
    public RadioListBinding binding;
    public CategoryDetailAdapter adapter;
    public ArrayList items;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_detail, container, false);
        // missingId is moved forward before each lookup, so the thrown message names the first
        // required view that is absent; for example, a layout with progress_bar but no
        // rec_category_detail reports rec_category_detail.
        int missingId = R.id.progress_bar;
        ProgressBar progressBar = BindingUtils.findChildViewById(R.id.progress_bar, view);
        if (progressBar != null) {
            missingId = R.id.rec_category_detail;
            RecyclerView recyclerView = BindingUtils.findChildViewById(R.id.rec_category_detail, view);
            if (recyclerView != null) {
                // The layout's root must be a RelativeLayout, otherwise this cast throws
                // ClassCastException.
                binding = new RadioListBinding((RelativeLayout) view, progressBar, recyclerView);
                items = new ArrayList();
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
                binding.recyclerView.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));
                adapter = new CategoryDetailAdapter(requireActivity(), items, this);
                binding.recyclerView.setAdapter(adapter);
                // requireArguments throws IllegalStateException when the fragment has no
                // arguments; a missing "id" key yields null, which is passed to the request
                // unchanged.
                String categoryId = requireArguments().getString("id");

                // enqueue returns at once and the reply arrives later, so the view is returned
                // with the progress bar still visible.
                RetrofitClient.getClient().create(RadioApiService.class).getCategoryStations(categoryId, "YOUR_API_KEY").enqueue(new ResponseCallback(this, 2));
                return binding.root;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
