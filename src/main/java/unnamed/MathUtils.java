package unnamed;

public final class MathUtils {

    private MathUtils() {
    }

    /** Clamps value to [min, max]. */
    public static float constrain(float value, float min, float max) {
        // If min exceeds max the result is min; a NaN value gives NaN.
        return Math.max(min, Math.min(max, value));
    }
}
