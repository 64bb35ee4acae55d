/*
 * Reads and writes the ambient and spot shadow colours of a RenderNode through one shared
 * instance. Each method passes straight through to the matching RenderNode call.
 */
package unnamed;

import android.graphics.RenderNode;

public final class ShadowColorAccessor
{
	public static final ShadowColorAccessor INSTANCE = new ShadowColorAccessor();

	public final int getAmbientShadowColor(final RenderNode renderNode) {
		return renderNode.getAmbientShadowColor();
	}

	public final int getSpotShadowColor(final RenderNode renderNode) {
		return renderNode.getSpotShadowColor();
	}

	public final void setAmbientShadowColor(final RenderNode renderNode, final int ambientShadowColor) {
		renderNode.setAmbientShadowColor(ambientShadowColor);
	}

	public final void setSpotShadowColor(final RenderNode renderNode, final int spotShadowColor) {
		renderNode.setSpotShadowColor(spotShadowColor);
	}
}
