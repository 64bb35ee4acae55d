/*
 * Robolectric tests of the sleep-timer screen. pickTime shows the screen, moves its
 * TimePickerDialog two hours ahead and confirms it; the tests then read the values stored under
 * PrefsManager.PREFS_NAME and the alarm the shadow AlarmManager recorded. One test fires that
 * alarm while MediaPlayerService is registered as running and checks that the service is stopped
 * and the stored timer cleared. The others cover cancelling the picker, picking again over a saved
 * timer, and the permission dialog shown when exact alarms are refused.
 */
package com.normerio.radio.espana.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.normerio.radio.espana.activities.MainActivity;
import com.normerio.radio.espana.receiver.MediaPlayerService;

import java.util.Calendar;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerFragmentTest {
    private MainActivity activity;
    private Application app;
    private AlarmManager alarms;

    @Before
    public void setUp() {
        // Set before launch so each test starts with exact alarms allowed; the permission test
        // turns it off again before showing the screen.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        activity = ScreenHost.launch();
        app = RuntimeEnvironment.getApplication();
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    private SharedPreferences timerPrefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return app.getSharedPreferences(PrefsManager.PREFS_NAME, 0);
    }

    /** Opens the sleep timer screen and picks a time two hours ahead; returns {hour, minute}. */
    private int[] pickTime() {
        ScreenHost.show(activity, new SleepTimerFragment());
        // Showing the screen opens its picker at once, so the latest dialog is that picker.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        Calendar at = Calendar.getInstance();
        // Two hours ahead rolls past midnight when needed, e.g. 22:15 gives hour 0 and minute 15.
        at.add(Calendar.HOUR_OF_DAY, 2);
        int[] time = {at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)};
        picker.updateTime(time[0], time[1]);
        // Calls the positive-button handler directly, as a press of OK would.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        // Lets the work the confirmation posted run before the preferences are read.
        ScreenHost.idle(50);
        return time;
    }

    @Test
    public void pickedTimeIsStoredAsAnExactAlarmWhoseBroadcastStopsTheService() {
        int[] time = pickTime();
        assertTrue(timerPrefs().getBoolean("isSleepTimeIsSet", false));
        assertEquals(time[0], timerPrefs().getInt("timeSelectedIs_hr", -1));
        assertEquals(time[1], timerPrefs().getInt("timeSelectedIs_min", -1));
        // peekNextScheduledAlarm leaves the alarm in place, so it can be fired below.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertTrue(alarm.allowWhileIdle);
        // The alarm must fire at exactly the wake-up time in milliseconds that the screen stored.
        assertEquals(timerPrefs().getLong("timerWillWakeUpAfterThisTime", 0), alarm.triggerAtTime);
        // The pending intent's saved intent carries the broadcast action the alarm will send.
        assertEquals("alarmForShutDown", shadowOf(alarm.operation).getSavedIntent().getAction());

        // The alarm goes off while the player service runs.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MediaPlayerService.class);
        // Listing the service as running and setting the static flag puts the player in the
        // playing state when the alarm fires.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        MediaPlayerService.isPlaying = true;
        // fireAlarm sends the alarm's pending intent as the system would at trigger time.
        shadowOf(alarms).fireAlarm(alarm);
        ScreenHost.idle(100);

        // getNextStoppedService returns the intent of the recorded stopService call.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(MediaPlayerService.class.getName(), stopped.getComponent().getClassName());
        assertFalse(MediaPlayerService.isPlaying);
        assertFalse(timerPrefs().getBoolean("isSleepTimeIsSet", true));
        assertEquals(0L, timerPrefs().getLong("timerWillWakeUpAfterThisTime", -1));
    }

    @Test
    public void cancellingThePickerClearsTheStoredTimer() {
        int[] time = pickTime();
        // Showing the screen again over a saved timer opens a fresh picker.
        ScreenHost.show(activity, new SleepTimerFragment());
        // cancel, unlike a button press, goes through the dialog's cancel path.
        ShadowDialog.getLatestDialog().cancel();
        ScreenHost.idle(50);

        assertFalse(timerPrefs().getBoolean("isSleepTimeIsSet", true));
        assertEquals(0L, timerPrefs().getLong("timerWillWakeUpAfterThisTime", -1));
        assertEquals(0, timerPrefs().getInt("timeSelectedIs_hr", -1));
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        // The toast gives hour and minute unpadded around " :", e.g. hour 0 and minute 5 end in "0
        // :5 cancelado".
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(time[0] + " :" + time[1] + " cancelado"));
        // After cancelling, the home fragment is back in the container.
        assertTrue(ScreenHost.home(activity) != null);
    }

    @Test
    public void withATimerSavedTheScreenStaysOpenForANewTime() {
        pickTime();
        SleepTimerFragment screen = new SleepTimerFragment();
        ScreenHost.show(activity, screen);
        // A saved timer does not close the screen; isAdded shows it is still attached.
        ScreenHost.idle(50);
        assertTrue(screen.isAdded());

        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        Calendar at = Calendar.getInstance();
        // Three hours ahead, so the second pick differs from the first one's two.
        at.add(Calendar.HOUR_OF_DAY, 3);
        picker.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        ScreenHost.idle(50);
        assertEquals(at.get(Calendar.HOUR_OF_DAY), timerPrefs().getInt("timeSelectedIs_hr", -1));
        // The next scheduled alarm matches the newly stored wake-up time, not the first pick's.
        assertEquals(timerPrefs().getLong("timerWillWakeUpAfterThisTime", 0), shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void refusedExactAlarmPermissionShowsItsDialogWhichOpensTheSetting() {
        // Overrides the setUp value before the screen checks the permission.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        ScreenHost.show(activity, new SleepTimerFragment());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing is scheduled while exact alarms are refused.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenHost.idle(50);
        // The dialog's positive button starts the system settings screen for exact alarms.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, settings.getAction());
        // A "package:" URI with the app's package name points the settings screen at this app.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // The dialog closes once the button has been handled.
        assertFalse(dialog.isShowing());
    }
}
