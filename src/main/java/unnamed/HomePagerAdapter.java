package unnamed;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * Pager of the home tabs; the pages are the list given by the host after construction.
 */
public final class HomePagerAdapter extends FragmentStateAdapter {
    /**
     * Starts empty, so the pager shows no pages until the host fills the list.
     */
    public ArrayList fragments = new ArrayList();

    public HomePagerAdapter(Fragment host) {
        super(host);
    }

    @Override
    public final Fragment createFragment(int position) {
        // position must be below fragments.size(), and each position returns the stored instance.
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public final int getItemCount() {
        return this.fragments.size();
    }
}
