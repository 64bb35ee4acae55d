package unnamed;

import android.content.DialogInterface;

import com.normerio.radio.espana.fragment.SleepTimerFragment;

/**
 * Cancelling the sleep time picker (kind 1) clears the timer and goes back to the home tabs.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final Object owner;
    public final int kind;

    public DialogCancelListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // kind is not checked. owner must be a SleepTimerFragment, or this cast throws
        // ClassCastException.
        SleepTimerFragment fragment = (SleepTimerFragment) this.owner;
        fragment.cancelAlarm();
        fragment.openHomeFragment();
    }
}
