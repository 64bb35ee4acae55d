/*
 * A stateless singleton that discards a RenderNode's recorded display list, clearing its drawing
 * commands.
 */
package unnamed;

import android.graphics.RenderNode;

public final class RenderNodeDestroyer {
    public static final RenderNodeDestroyer INSTANCE = new RenderNodeDestroyer();

    public final void destroyDisplayList(RenderNode node) {
        node.discardDisplayList();
    }
}
