/*
 * Holds mutable per-scope layout values and implements PixelDensity. Density and font scale come
 * from the wrapped density field, and pixel conversions are derived from them.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

public final class DensityScopeState implements PixelDensity {
    public long constraints;
    public long lastMeasured;
    public PixelDensity density;
    public ScopeCache cache;
    public int flags;
    public float fontScale;
    public LayoutDirection layoutDirection;
    public long packedSize;
    public long lastSize;
    public ScaleProvider fontScaleProvider;

    public DensityScopeState() {
        super();
    }

    @Override
    public final float spToDp(long sp) {
        return CommonHelpers.spToDp(this, sp);
    }

    @Override
    public final float getDensity() {
        // The constructor leaves density null, so it must be assigned before this method,
        // getFontScale or dpToPx is called.
        return density.getDensity();
    }

    @Override
    public final float getFontScale() {
        return density.getFontScale();
    }

    @Override
    public final float dpToPx(float dp) {
        // Example: 10 dp at density 2.5 gives 25 px.
        return dp * getDensity();
    }

    @Override
    public final long dpSizeToSize(long dpSize) {
        return CommonHelpers.dpSizeToSize(this, dpSize);
    }

    @Override
    public final float spToPx(long sp) {
        return CommonHelpers.spToPx(this, sp);
    }
}
