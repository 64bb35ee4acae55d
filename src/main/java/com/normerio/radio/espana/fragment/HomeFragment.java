/*
 * Builds the home screen as a TabLayout over a ViewPager2 with three pages: the category
 * container, trending radios and favorite stations. The titles and fragments lists are filled in
 * the same order so that index i in each refers to the same page. The fragment list is handed to
 * HomePagerAdapter, and a TabLayoutMediator with a TabTitleStrategy links the tabs to the pages. A
 * missing tab layout or pager throws with the name of the missing view.
 */
package com.normerio.radio.espana.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.normerio.radio.espana.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import timber.log.Timber;

import unnamed.HomePagerAdapter;
import unnamed.TabTitleStrategy;
import unnamed.TripleViewBinding;
import unnamed.ViewBindingUtils;

public class HomeFragment extends Fragment {
    public TripleViewBinding binding;
    /**
     * Parallel to fragments: entry i titles page i.
     */
    public final ArrayList titles = new ArrayList();
    public final ArrayList fragments = new ArrayList();

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = layoutInflater.inflate(
                R.layout.fragment_home, container, false
        );
        int id = R.id.result_tabs;
        TabLayout tabLayout = ViewBindingUtils.findChildViewById(R.id.result_tabs, view);
        if (tabLayout != null) {
            id = R.id.viewpager;
            ViewPager2 pager = ViewBindingUtils.findChildViewById(R.id.viewpager, view);
            if (pager != null) {
                this.binding = new TripleViewBinding((LinearLayout) view, tabLayout, pager, 19);

                // Initialize titles
                titles.clear();
                titles.add(getResources().getString(R.string.country));
                titles.add(getResources().getString(R.string.trends));
                titles.add(getResources().getString(R.string.text_favorites));

                // Initialize fragments
                fragments.clear();
                fragments.add(new ContainerForCategoryFragment());
                fragments.add(new TrendRadiosFragment());
                fragments.add(new FavoriteStationFragment());

                // Setup ViewPager2
                ViewPager2 viewPager = (ViewPager2) this.binding.second;
                try {
                    HomePagerAdapter pagerAdapter = new HomePagerAdapter(this);
                    // The page list is set after construction and before setAdapter, so the
                    // adapter has it when the pager first asks for pages.
                    pagerAdapter.fragments = fragments;
                    viewPager.setAdapter(pagerAdapter);
                    // With three pages, a limit of 2 keeps every page created; from page 0 both
                    // pages 1 and 2 are within reach, so switching tabs does not recreate them.
                    viewPager.setOffscreenPageLimit(2);
                } catch (Exception e) {
                    Timber.e(e);
                }

                // Setup TabLayout
                new TabLayoutMediator(
                        (TabLayout) this.binding.first,
                        (ViewPager2) this.binding.second,
                        new TabTitleStrategy(this, 23)
                ).attach();

                return this.binding.root;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
