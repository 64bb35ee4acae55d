/*
 * Time picker callback that stores the picked hour and minute on the sleep timer fragment, then
 * has that fragment set its alarm.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.normerio.radio.espana.fragment.SleepTimerFragment;

/**
 * Picked sleep time: kept on the screen and turned into the alarm.
 */
public final class SleepTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final SleepTimerFragment fragment;

    public SleepTimeSetListener(SleepTimerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // hourOfDay is 0 to 23 and minute 0 to 59, as the picker reports them.
        this.fragment.selectedHour = hourOfDay;
        this.fragment.selectedMinute = minute;
        this.fragment.setAlarmTime(hourOfDay, minute);
    }
}
