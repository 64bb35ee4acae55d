/*
 * AlertDialog builder that adds an OK button by default.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Builder of the song information dialog.
 */
public final class InfoDialogBuilder extends AlertDialog.Builder {
    public InfoDialogBuilder(Context context) {
        super(context);
        // With a null listener, tapping OK only dismisses the dialog.
        setPositiveButton(android.R.string.ok, null);
    }
}
