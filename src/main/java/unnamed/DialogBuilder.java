package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Alert dialog builder of the sleep timer screen.
 */
public final class DialogBuilder extends AlertDialog.Builder {
    /**
     * Uses the default alert dialog theme of the given context.
     */
    public DialogBuilder(Context context) {
        super(context);
    }
}
