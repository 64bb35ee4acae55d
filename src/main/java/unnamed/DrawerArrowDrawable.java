package unnamed;

import android.content.Context;

/**
 * The drawer toggle's arrow; setting mirrored and invalidating flips the arrow's direction.
 */
public final class DrawerArrowDrawable extends androidx.appcompat.graphics.drawable.DrawerArrowDrawable {
    public boolean mirrored;
    private boolean appliedMirror;

    public DrawerArrowDrawable(Context context) {
        super(context);
    }

    @Override
    public void invalidateSelf() {
        if (mirrored != appliedMirror) {
            // Updated before setVerticalMirror, so the nested invalidateSelf it triggers reaches
            // super instead of recursing.
            appliedMirror = mirrored;
            // Invalidates again, now with the flags equal.
            setVerticalMirror(mirrored);
            return;
        }
        super.invalidateSelf();
    }
}
