/*
 * Hosts a CategoryFragment inside this fragment's FrameLayout through the child fragment manager.
 * The inflated root is wrapped in a RootViewBinding, and the CategoryFragment is added under the
 * tag "CategoryFragment" only when the manager does not already hold one. Failures in the
 * transaction are logged, and the root view is returned in either case.
 */
package com.normerio.radio.espana.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.normerio.radio.espana.R;
import com.normerio.radio.espana.fragment.radioBackendFragment.CategoryFragment;

import timber.log.Timber;

import unnamed.RootViewBinding;

public class ContainerForCategoryFragment extends Fragment {
    public RootViewBinding binding;

    @Override
    public final View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The return value is discarded; the call only throws IllegalStateException if the
        // fragment is not attached.
        requireActivity();
        View view = layoutInflater.inflate(
                R.layout.fragment_container_for_country_and_station,
                container,
                false
        );
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // The layout root must be a FrameLayout; any other type throws ClassCastException before
        // the try block.
        FrameLayout layout = (FrameLayout) view;
        binding = new RootViewBinding(9, layout, layout, false);
        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            // A recreated view keeps the CategoryFragment that this manager restored; no second
            // one is added.
            if (fragmentManager.findFragmentByTag("CategoryFragment") != null) {
                return binding.root;
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The container ID must be a view inside this fragment's own layout, because the child
            // manager looks it up there.
            transaction.add(R.id.frameForCountryAndStation, new CategoryFragment(), "CategoryFragment");
            // Recorded on the child back stack under the same name, so popping that entry removes
            // this CategoryFragment.
            transaction.addToBackStack("CategoryFragment");
            // commit is asynchronous; the CategoryFragment is attached after onCreateView returns,
            // not before.
            transaction.commit();
        } catch (Exception e) {
            Timber.e(e);
        }
        return binding.root;
    }
}
