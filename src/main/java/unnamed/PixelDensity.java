package unnamed;

/**
 * Converts dp and sp sizes to pixels. Sp values and sizes come packed in a long.
 */
public interface PixelDensity {
    float getDensity();

    float getFontScale();

    float spToDp(long sp);

    float dpToPx(float dp);

    /**
     * Takes and returns one packed long, not a separate width and height.
     */
    long dpSizeToSize(long dpSize);

    float spToPx(long sp);
}
