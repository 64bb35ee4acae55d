package unnamed;

/**
 * Density conversions of packed sp values and dp sizes, plus the string helpers.
 * An sp value keeps its float in the low 32 bits; a size keeps width in the high and height in
 * the low 32 bits.
 */
public final class CommonHelpers extends StringHelpers {
    /** Packed width/height pair of an unspecified size (two NaNs). */
    public static final long UNSPECIFIED_SIZE = 0x7FC000007FC00000L;

    private CommonHelpers() {
    }

    /**
     * Only the low 32 bits hold the float. Example: 14 at font scale 1.5 gives 21.
     */
    public static float spToDp(PixelDensity density, long sp) {
        return Float.intBitsToFloat((int) (sp & 0xFFFFFFFFL)) * density.getFontScale();
    }

    public static float spToPx(PixelDensity density, long sp) {
        // Then multiplied by density: 21 at density 2 gives 42 px.
        return spToDp(density, sp) * density.getDensity();
    }

    public static long dpSizeToSize(PixelDensity density, long dpSize) {
        // Compared by raw bits, so only this exact NaN pair passes through unchanged.
        if (dpSize == UNSPECIFIED_SIZE) {
            return UNSPECIFIED_SIZE;
        }
        float width = density.dpToPx(Float.intBitsToFloat((int) (dpSize >>> 32)));
        float height = density.dpToPx(Float.intBitsToFloat((int) (dpSize & 0xFFFFFFFFL)));
        // Height is masked so a negative bit pattern cannot sign-extend over the width bits.
        return ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
    }
}
