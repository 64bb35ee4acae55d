/*
 * Shows the string array R.array.generic in a plain ListView and passes item clicks to a
 * ListItemClickListener. onCreateView requires four views to be present but keeps only the root
 * and the list in its AnalyticsTracker binding, then attaches a StringListAdapter built from that
 * array. onResume makes the root view focusable, gives it focus and sets a KeyHandler on it so key
 * events reach it while the fragment is visible.
 */
package com.normerio.radio.espana.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.normerio.radio.espana.R;

import unnamed.AnalyticsTracker;
import unnamed.KeyHandler;
import unnamed.ListItemClickListener;
import unnamed.StringListAdapter;
import unnamed.ViewBindingUtils;

public class GenericMusic extends Fragment {
    public AnalyticsTracker binding;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_genre,
                container, false
        );
        // id follows each lookup so the exception below names the first missing view.
        int id = R.id.list_de_radios;
        ListView listView = ViewBindingUtils.findChildViewById(R.id.list_de_radios, view);
        if (listView != null) {
            id = R.id.myProgress;
            // The progress, no_dis_possible and offline views are only checked for presence; none
            // of them is stored.
            if (ViewBindingUtils.findChildViewById(R.id.myProgress, view) != null) {
                id = R.id.no_dis_possible;
                if (ViewBindingUtils.findChildViewById(R.id.no_dis_possible, view) != null) {
                    id = R.id.offline;
                    if (ViewBindingUtils.findChildViewById(R.id.offline, view) != null) {
                        this.binding = new AnalyticsTracker((RelativeLayout) view, listView);
                        StringListAdapter adapter = new StringListAdapter(
                                requireActivity(),
                                getResources().getStringArray(R.array.generic)
                        );
                        ((ListView) this.binding.listView).setAdapter(adapter);
                        ((ListView) this.binding.listView).setOnItemClickListener(new ListItemClickListener(this, 0));
                        return this.binding.root;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        // Focusable-in-touch-mode is needed for requestFocus to succeed on a touch device, and
        // only the focused view delivers key events to its OnKeyListener.
        requireView().setFocusableInTouchMode(true);
        requireView().requestFocus();
        // A new listener replaces the previous one on every resume.
        requireView().setOnKeyListener(new KeyHandler(1));
    }
}
