package unnamed;

import androidx.media3.common.util.Util;

public final class MathHelpers {

    private MathHelpers() {
    }

    /** numerator / denominator rounded up (both positive). */
    public static int divideRoundingUp(int numerator, int denominator) {
        // Example: 7 and 2 give 4; 8 and 2 give 4.
        return Util.ceilDivide(numerator, denominator);
    }
}
