package unnamed;

import android.graphics.BlendMode;
import android.graphics.Paint;

public final class BlendModeMapper {
    public static final BlendModeMapper INSTANCE = new BlendModeMapper();

    /**
     * Maps the integer modes 0 to 28 to the matching platform BlendMode in this order, so
     * reordering these branches changes which mode a value selects.
     */
    public final void applyBlendMode(Paint paint, int blendMode) {
        android.graphics.BlendMode composeToAndroid;
        // Each branch compares through ComposeBlendMode.isMode rather than using a switch, so the
        // test for each value stays in one place.
        if (ComposeBlendMode.isMode(blendMode, 0)) {
            composeToAndroid = BlendMode.CLEAR;
        } else if (ComposeBlendMode.isMode(blendMode, 1)) {
            composeToAndroid = BlendMode.SRC;
        } else if (ComposeBlendMode.isMode(blendMode, 2)) {
            composeToAndroid = BlendMode.DST;
        } else if (ComposeBlendMode.isMode(blendMode, 3)) {
            // Mode 3 maps to SRC_OVER, the same mode used as the fallback at the end.
            composeToAndroid = BlendMode.SRC_OVER;
        } else if (ComposeBlendMode.isMode(blendMode, 4)) {
            composeToAndroid = BlendMode.DST_OVER;
        } else if (ComposeBlendMode.isMode(blendMode, 5)) {
            composeToAndroid = BlendMode.SRC_IN;
        } else if (ComposeBlendMode.isMode(blendMode, 6)) {
            composeToAndroid = BlendMode.DST_IN;
        } else if (ComposeBlendMode.isMode(blendMode, 7)) {
            composeToAndroid = BlendMode.SRC_OUT;
        } else if (ComposeBlendMode.isMode(blendMode, 8)) {
            composeToAndroid = BlendMode.DST_OUT;
        } else if (ComposeBlendMode.isMode(blendMode, 9)) {
            composeToAndroid = BlendMode.SRC_ATOP;
        } else if (ComposeBlendMode.isMode(blendMode, 10)) {
            composeToAndroid = BlendMode.DST_ATOP;
        } else if (ComposeBlendMode.isMode(blendMode, 11)) {
            composeToAndroid = BlendMode.XOR;
        } else if (ComposeBlendMode.isMode(blendMode, 12)) {
            composeToAndroid = BlendMode.PLUS;
        } else if (ComposeBlendMode.isMode(blendMode, 13)) {
            composeToAndroid = BlendMode.MODULATE;
        } else if (ComposeBlendMode.isMode(blendMode, 14)) {
            composeToAndroid = BlendMode.SCREEN;
        } else if (ComposeBlendMode.isMode(blendMode, 15)) {
            composeToAndroid = BlendMode.OVERLAY;
        } else if (ComposeBlendMode.isMode(blendMode, 16)) {
            composeToAndroid = BlendMode.DARKEN;
        } else if (ComposeBlendMode.isMode(blendMode, 17)) {
            composeToAndroid = BlendMode.LIGHTEN;
        } else if (ComposeBlendMode.isMode(blendMode, 18)) {
            composeToAndroid = BlendMode.COLOR_DODGE;
        } else if (ComposeBlendMode.isMode(blendMode, 19)) {
            composeToAndroid = BlendMode.COLOR_BURN;
        } else if (ComposeBlendMode.isMode(blendMode, 20)) {
            composeToAndroid = BlendMode.HARD_LIGHT;
        } else if (ComposeBlendMode.isMode(blendMode, 21)) {
            composeToAndroid = BlendMode.SOFT_LIGHT;
        } else if (ComposeBlendMode.isMode(blendMode, 22)) {
            composeToAndroid = BlendMode.DIFFERENCE;
        } else if (ComposeBlendMode.isMode(blendMode, 23)) {
            composeToAndroid = BlendMode.EXCLUSION;
        } else if (ComposeBlendMode.isMode(blendMode, 24)) {
            composeToAndroid = BlendMode.MULTIPLY;
        } else if (ComposeBlendMode.isMode(blendMode, 25)) {
            composeToAndroid = BlendMode.HUE;
        } else if (ComposeBlendMode.isMode(blendMode, 26)) {
            composeToAndroid = BlendMode.SATURATION;
        } else if (ComposeBlendMode.isMode(blendMode, 27)) {
            composeToAndroid = BlendMode.COLOR;
        } else if (ComposeBlendMode.isMode(blendMode, 28)) {
            composeToAndroid = BlendMode.LUMINOSITY;
        } else {
            composeToAndroid = BlendMode.SRC_OVER;
        }
        // Paint.setBlendMode takes the platform BlendMode type, which requires API 29 or higher.
        paint.setBlendMode(composeToAndroid);
    }
}
