package unnamed;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.normerio.radio.espana.fragment.HomeFragment;

/**
 * Names the home tabs from the host's titles, paired with the pages by index (kind 23).
 */
public final class TabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final Object owner;
    public final int kind;

    public TabTitleStrategy(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // Only kind 23 names tabs. Any other kind leaves the tab text unset.
        if (this.kind == 23) {
            // position indexes the host's titles. titles needs at least one entry per page, or
            // this get throws.
            tab.setText((CharSequence) ((HomeFragment) this.owner).titles.get(position));
        }
    }
}
