package unnamed;

import android.view.RenderNode;

public final class RenderNodeDestroyer {
    public static final RenderNodeDestroyer INSTANCE = new RenderNodeDestroyer();

    public final void destroyDisplayList(RenderNode node) {
        node.destroyDisplayListData();
    }
}
