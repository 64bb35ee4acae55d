package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.normerio.radio.espana.fragment.SleepTimerFragment;

import timber.log.Timber;

/**
 * Buttons of the exact-alarm permission dialog: kind 0 opens the system setting for this app,
 * kind 1 closes the dialog.
 */
public final class SleepDialogClickListener implements DialogInterface.OnClickListener {
    public final SleepTimerFragment fragment;
    public final int kind;

    public SleepDialogClickListener(SleepTimerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The exact-alarm settings action exists only from API 31 (S). Older versions just close
        // the dialog.
        if (this.kind == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                // Coming back from the settings screen resumes the fragment, which re-checks the
                // permission.
                Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                        Uri.parse("package:" + this.fragment.requireActivity().getPackageName()));
                this.fragment.startActivity(intent);
            } catch (Exception e) {
                Timber.tag("SleepTimerFragment").e(e, "Cannot open exact alarm settings");
            }
        }
        // Closes the dialog for both kinds, and also when opening the settings failed.
        dialog.dismiss();
    }
}
