package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour lookup of the native ad template (androidx ContextCompat under its shrunk name).
 */
public final class ou {
    private ou() {
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
