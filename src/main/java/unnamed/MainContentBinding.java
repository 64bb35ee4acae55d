/*
 * Looks up the fragment container, the top banner frame and the list section by id in the given
 * root when the binding is built.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.normerio.radio.espana.R;

/**
 * Views of content_main: top banner slot, fragment container and the search list over it.
 */
public final class MainContentBinding {
    public final View root;
    public final FrameLayout container;
    public final FrameLayout topAdContainer;
    public final ListSectionBinding listSection;

    public MainContentBinding(View root) {
        this.root = root;
        this.container = PlayerLayoutBinding.require(root, R.id.container);
        this.topAdContainer = PlayerLayoutBinding.require(root, R.id.top_ad_container);
        // The section binding searches only inside the view with id list_section, so its child ids
        // are resolved in that subtree.
        this.listSection = ListSectionBinding.bind(PlayerLayoutBinding.require(root, R.id.list_section));
    }

    public static MainContentBinding bind(View root) {
        return new MainContentBinding(root);
    }
}
