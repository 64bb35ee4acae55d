/*
 * Turns an integer blend-mode code into an android.graphics.BlendMode and sets it on a Paint. The
 * codes 0 through 28 are tested in ascending order through ComposeBlendMode.isMode, and each one
 * selects a single platform constant. Any other value falls back to SRC_OVER.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.Paint;

public final class BlendModeMapper {
    /**
     * Shared instance; the class keeps no state, so every caller can use this one object.
     */
    public static final BlendModeMapper INSTANCE = new BlendModeMapper();

    /**
     * Changes the paint in place and returns nothing. The chain stops at the first code that
     * matches, so code 3 reaches SRC_OVER after four checks and code 28 reaches LUMINOSITY after
     * twenty-nine.
     */
    public final void applyBlendMode(Paint paint, int blendMode) {
        android.graphics.BlendMode androidBlendMode;
        // Each branch pairs one code with one constant. A new mode needs its own branch before the
        // final else, or its code will render as SRC_OVER.
        if (ComposeBlendMode.isMode(blendMode, 0)) {
            androidBlendMode = BlendMode.CLEAR;
        } else if (ComposeBlendMode.isMode(blendMode, 1)) {
            androidBlendMode = BlendMode.SRC;
        } else if (ComposeBlendMode.isMode(blendMode, 2)) {
            androidBlendMode = BlendMode.DST;
        } else if (ComposeBlendMode.isMode(blendMode, 3)) {
            androidBlendMode = BlendMode.SRC_OVER;
        } else if (ComposeBlendMode.isMode(blendMode, 4)) {
            androidBlendMode = BlendMode.DST_OVER;
        } else if (ComposeBlendMode.isMode(blendMode, 5)) {
            androidBlendMode = BlendMode.SRC_IN;
        } else if (ComposeBlendMode.isMode(blendMode, 6)) {
            androidBlendMode = BlendMode.DST_IN;
        } else if (ComposeBlendMode.isMode(blendMode, 7)) {
            androidBlendMode = BlendMode.SRC_OUT;
        } else if (ComposeBlendMode.isMode(blendMode, 8)) {
            androidBlendMode = BlendMode.DST_OUT;
        } else if (ComposeBlendMode.isMode(blendMode, 9)) {
            androidBlendMode = BlendMode.SRC_ATOP;
        } else if (ComposeBlendMode.isMode(blendMode, 10)) {
            androidBlendMode = BlendMode.DST_ATOP;
        } else if (ComposeBlendMode.isMode(blendMode, 11)) {
            androidBlendMode = BlendMode.XOR;
        } else if (ComposeBlendMode.isMode(blendMode, 12)) {
            androidBlendMode = BlendMode.PLUS;
        } else if (ComposeBlendMode.isMode(blendMode, 13)) {
            androidBlendMode = BlendMode.MODULATE;
        } else if (ComposeBlendMode.isMode(blendMode, 14)) {
            androidBlendMode = BlendMode.SCREEN;
        } else if (ComposeBlendMode.isMode(blendMode, 15)) {
            androidBlendMode = BlendMode.OVERLAY;
        } else if (ComposeBlendMode.isMode(blendMode, 16)) {
            androidBlendMode = BlendMode.DARKEN;
        } else if (ComposeBlendMode.isMode(blendMode, 17)) {
            androidBlendMode = BlendMode.LIGHTEN;
        } else if (ComposeBlendMode.isMode(blendMode, 18)) {
            androidBlendMode = BlendMode.COLOR_DODGE;
        } else if (ComposeBlendMode.isMode(blendMode, 19)) {
            androidBlendMode = BlendMode.COLOR_BURN;
        } else if (ComposeBlendMode.isMode(blendMode, 20)) {
            androidBlendMode = BlendMode.HARD_LIGHT;
        } else if (ComposeBlendMode.isMode(blendMode, 21)) {
            androidBlendMode = BlendMode.SOFT_LIGHT;
        } else if (ComposeBlendMode.isMode(blendMode, 22)) {
            androidBlendMode = BlendMode.DIFFERENCE;
        } else if (ComposeBlendMode.isMode(blendMode, 23)) {
            androidBlendMode = BlendMode.EXCLUSION;
        } else if (ComposeBlendMode.isMode(blendMode, 24)) {
            androidBlendMode = BlendMode.MULTIPLY;
        } else if (ComposeBlendMode.isMode(blendMode, 25)) {
            androidBlendMode = BlendMode.HUE;
        } else if (ComposeBlendMode.isMode(blendMode, 26)) {
            androidBlendMode = BlendMode.SATURATION;
        } else if (ComposeBlendMode.isMode(blendMode, 27)) {
            androidBlendMode = BlendMode.COLOR;
        } else if (ComposeBlendMode.isMode(blendMode, 28)) {
            androidBlendMode = BlendMode.LUMINOSITY;
        } else {
            // Unknown codes, negative ones included, render the same as code 3, so every call
            // replaces the paint's previous mode.
            androidBlendMode = BlendMode.SRC_OVER;
        }
        // Paint.setBlendMode and the BlendMode class are platform APIs from Android API level 29
        // onward, so this method must not run on older devices.
        paint.setBlendMode(androidBlendMode);
    }
}
