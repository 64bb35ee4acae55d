/*
 * Thin wrappers over media3's Assertions; the two reference checks return their argument, so a
 * check can sit inside an expression.
 */
package unnamed;

import androidx.media3.common.util.Assertions;

/** Argument and state checks with the semantics of media3's Assertions. */
public final class Checks {

    private Checks() {
    }

    public static void checkArgument(boolean expression) {
        Assertions.checkArgument(expression);
    }

    public static void checkState(boolean expression) {
        Assertions.checkState(expression);
    }

    public static <T> T checkNotNull(T reference) {
        return Assertions.checkNotNull(reference);
    }

    /**
     * errorMessage is used when reference is null.
     */
    public static <T> T checkStateNotNull(T reference, String errorMessage) {
        return Assertions.checkStateNotNull(reference, errorMessage);
    }
}
