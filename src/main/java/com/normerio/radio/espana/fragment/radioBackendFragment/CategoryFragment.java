/*
 * Shows the list of categories. onCreateView inflates the layout, checks that the progress bar and
 * the list exist, and attaches a vertical list with dividers backed by a CategoryAdapter over the
 * fragment's items. It then enqueues an asynchronous request for categories, whose reply goes to a
 * ResponseCallback that holds this fragment. onResume makes the root view focusable and focused,
 * so that key presses reach the BackKeyListener set on it.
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

import java.util.ArrayList;

import timber.log.Timber;

import unnamed.BackKeyListener;
import unnamed.BindingUtils;
import unnamed.CategoryAdapter;
import unnamed.RadioApiService;
import unnamed.RadioListBinding;
import unnamed.ResponseCallback;
import unnamed.RetrofitClient;

public class CategoryFragment extends Fragment {
    public RadioListBinding binding;
    public CategoryAdapter adapter;
    public ArrayList items;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_category, container, false);
        // As in the detail screen, missingId tracks the view being looked up, so the exception
        // names the first absent view instead of a generic one.
        int missingId = R.id.progress_bar;
        ProgressBar progressBar = BindingUtils.findChildViewById(R.id.progress_bar, view);
        if (progressBar != null) {
            missingId = R.id.rec_radio_category;
            RecyclerView recyclerView = BindingUtils.findChildViewById(R.id.rec_radio_category, view);
            if (recyclerView != null) {
                binding = new RadioListBinding((RelativeLayout) view, progressBar, recyclerView);
                items = new ArrayList<>();
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
                binding.recyclerView.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));
                adapter = new CategoryAdapter(requireActivity(), items, this);
                binding.recyclerView.setAdapter(adapter);
                // Only failures thrown while building or enqueuing the call are caught here. They
                // are logged, and the view is still returned with its progress bar showing.
                // Replies and network errors arrive later through the callback, outside this
                // block.
                try {
                    RetrofitClient.getClient().create(RadioApiService.class).getCategories().enqueue(new ResponseCallback(this, 3));

                } catch (Exception e) {
                    Timber.e(e);
                }

                return binding.root;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }


    @Override
    public void onResume() {
        super.onResume();
        // A view receives key events only while it holds focus, so focus is taken again on every
        // resume before the listener is attached.
        requireView().setFocusableInTouchMode(true);
        requireView().requestFocus();
        requireView().setOnKeyListener(new BackKeyListener(0));

    }
}
