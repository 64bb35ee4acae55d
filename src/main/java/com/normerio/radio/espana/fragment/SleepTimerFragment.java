/*
 * Lets the user pick a clock time at which an exact alarm sends the app-only broadcast
 * "alarmForShutDown", and keeps the chosen time in preferences. onCreateView fills the title from
 * the saved hour, minute and set flag, then opens a 24-hour time picker, or on Android 12+ without
 * exact-alarm permission shows a dialog asking for it. setAlarmTime works out the next time the
 * chosen hour and minute occur, saves it and calls scheduleAlarm, which sets the alarm and then
 * replaces this screen with HomeFragment. onResume re-checks the permission through
 * handlePermissionResult and registers permissionReceiver for permission changes; onPause
 * unregisters it. cancelAlarm builds a matching PendingIntent to cancel the alarm and resets the
 * saved values to zero.
 */
package com.normerio.radio.espana.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import com.normerio.radio.espana.R;

import java.util.Calendar;
import java.util.Locale;

import timber.log.Timber;

import unnamed.AlarmCompatHelper;
import unnamed.DialogBuilder;
import unnamed.DialogCancelListener;
import unnamed.FragmentReceiver;
import unnamed.PrefsManager;
import unnamed.ReceiverCompat;
import unnamed.SleepDialogClickListener;
import unnamed.SleepTimeSetListener;
import unnamed.SleepTimerBinding;
import unnamed.ViewFinder;

public class SleepTimerFragment extends Fragment implements View.OnClickListener {

    /**
     * Wraps the inflated root and the title view; it is set in onCreateView before any other use.
     */
    public SleepTimerBinding binding;
    /**
     * Current hour and minute, read when the picker opens and used as its starting time.
     */
    public int pickerHour;
    public int pickerMinute;
    /**
     * Every use checks this for null, so a missing system service skips alarm calls instead of
     * throwing.
     */
    public AlarmManager alarmManager;
    /**
     * Time the alarm fires. scheduleAlarm reads it, so setAlarmTime or handlePermissionResult must
     * set it first.
     */
    public Calendar alarmTime;
    /**
     * Set to true once setAlarmTime has scheduled the alarm, and back to false by cancelAlarm.
     */
    public boolean alarmSet = false;
    public boolean timerSet;
    /**
     * Set when the permission dialog is shown. handlePermissionResult reschedules the saved
     * wake-up time only while it is true.
     */
    public boolean permissionRequested;
    /**
     * Saved hour and minute, read once in onCreateView to build the title.
     */
    public int selectedHour;
    public int selectedMinute;
    public PrefsManager prefs;
    public FragmentActivity activity;

    /**
     * Registered in onResume and unregistered in onPause, on Android 12+ only.
     */
    public final FragmentReceiver permissionReceiver = new FragmentReceiver(this, 7);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because onPause, onResume and the toasts in scheduleAlarm use it
        // directly.
        activity = requireActivity();

        // Inflate the layout using View Binding
        View view = inflater.inflate(R.layout.fragment_sleep_timer, container, false);
        // The id is kept in a variable so the exception can name the missing resource.
        int id = R.id.txt_timerTitle;
        TextView timerTitle = ViewFinder.findChildViewById(id, view);
        if (timerTitle == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
        binding = new SleepTimerBinding((RelativeLayout) view, timerTitle);


        prefs = new PrefsManager(activity, 12);
        alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

        // Both values are shown as plain ints, so a saved 9 and 5 give the title "9 : 5" with no
        // zero padding.
        selectedHour = prefs.getInt("timeSelectedIs_hr");
        selectedMinute = prefs.getInt("timeSelectedIs_min");

        try {
            // A failure while reading the flag or setting the text is only logged, so the view is
            // still returned.
            timerSet = prefs.context.getSharedPreferences(PrefsManager.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("isSleepTimeIsSet", false);
            if (!timerSet) {
                ((TextView) binding.title).setText(requireActivity().getString(R.string.sleep_init_one));
            } else {
                ((TextView) binding.title).setText(requireActivity().getString(R.string.sleep_init_down) +
                        selectedHour + " : " + selectedMinute);
            }
        } catch (Exception e) {
            Timber.e(e);
        }

        // Below Android 12 canScheduleExactAlarms always returns true, so the picker opens
        // straight away.
        if (canScheduleExactAlarms()) {
            showTimePicker();
        } else {
            requestExactAlarmPermission();
        }

        return binding.root;
    }

    /**
     * Returns true on any version below Android 12; on 12+ it needs a non-null manager and the
     * exact-alarm permission granted.
     */
    public final boolean canScheduleExactAlarms() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Android 12+
            return alarmManager != null && alarmManager.canScheduleExactAlarms();
        }
        return true; // Para versiones anteriores, siempre retorna true
    }

    /**
     * Shows the permission dialog only on Android 12+ when exact alarms are not allowed; in every
     * other case it opens the time picker. The two buttons go to SleepDialogClickListener with
     * codes 0 and 1.
     */
    public final void requestExactAlarmPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!canScheduleExactAlarms()) {
                DialogBuilder builder = new DialogBuilder(requireActivity());
                builder.setTitle(requireActivity().getResources().getString(R.string.sleep_dialog_title));
                builder.setMessage(requireActivity().getResources().getString(R.string.sleep_dialog_msg1) +
                        requireActivity().getResources().getString(R.string.sleep_dialog_msg2));
                builder.setPositiveButton(requireActivity().getResources().getString(R.string.sleep_btn_config),
                        new SleepDialogClickListener(this, 0));
                builder.setNegativeButton(requireActivity().getResources().getString(R.string.sleep_btn_cancel),
                        new SleepDialogClickListener(this, 1));
                builder.show();
                // Set after the dialog is shown, so the next onResume, for example after returning
                // from settings, can reschedule the saved time.
                permissionRequested = true;
            } else {
                showTimePicker();
            }
        } else {
            showTimePicker();
        }
    }

    /**
     * The picker starts at the current time, and the last argument true puts it in 24-hour mode.
     */
    public final void showTimePicker() {
        Calendar calendar = Calendar.getInstance();
        pickerHour = calendar.get(Calendar.HOUR_OF_DAY);
        pickerMinute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(requireActivity(),
                new SleepTimeSetListener(this),
                pickerHour,
                pickerMinute,
                true);

        timePickerDialog.setOnCancelListener(new DialogCancelListener(this, 1));
        timePickerDialog.show();
        // Set after show(), and it still applies to the dialog that is already showing.
        timePickerDialog.setCancelable(true);
    }

    /**
     * commitAllowingStateLoss lets the replace go ahead even after the state has been saved, such
     * as when scheduleAlarm runs from onResume. Any failure is only logged.
     */
    public final void openHomeFragment() {
        try {
            FragmentManager fm = requireActivity().getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
            HomeFragment nextFragment = new HomeFragment();
            fragmentTransaction.replace(R.id.container, nextFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Builds today's date at hour:minutes:00.000 in the default time zone. It always saves the
     * choice and shows the toast, and it schedules the alarm only when exact alarms are allowed.
     */
    public final void setAlarmTime(int hour, int minutes) {
        alarmTime = Calendar.getInstance();
        Calendar now = Calendar.getInstance();

        alarmTime.set(Calendar.HOUR_OF_DAY, hour);
        alarmTime.set(Calendar.MINUTE, minutes);
        alarmTime.set(Calendar.SECOND, 0);
        alarmTime.set(Calendar.MILLISECOND, 0);

        // Si la hora seleccionada ya pasó hoy, programar para mañana
        if (alarmTime.getTimeInMillis() <= now.getTimeInMillis()) {
            // The check is <=, so a time equal to now also moves on a day. Example: at 23:30:20,
            // choosing 00:15 or 23:30 gives a time not after now, so the alarm is set for
            // tomorrow.
            alarmTime.add(Calendar.DAY_OF_YEAR, 1);
        }

        try {
            // Only the minute is zero-padded: 7:05 shows as "7 : 05".
            String time = alarmTime.get(Calendar.HOUR_OF_DAY) + " : " +
                    String.format(Locale.getDefault(), "%02d", alarmTime.get(Calendar.MINUTE));

            // Guardar preferencias
            PrefsManager prefs = new PrefsManager(requireActivity(), 12);
            // The state is saved before scheduling, so the choice stays stored even when
            // permission is missing and the alarm is not set yet.
            prefs.setSleepTimerSet(true);
            prefs.putInt(alarmTime.get(Calendar.HOUR_OF_DAY), "timeSelectedIs_hr");
            prefs.putInt(alarmTime.get(Calendar.MINUTE), "timeSelectedIs_min");
            prefs.setWakeUpTime(alarmTime.getTimeInMillis());

            // The toast appears before scheduling, and it shows even if the alarm is not set.
            Toast.makeText(requireActivity(), requireActivity().getString(R.string.alarm_set) + time, Toast.LENGTH_LONG).show();

            // Without permission it asks again instead of scheduling, and alarmSet stays false.
            if (canScheduleExactAlarms()) {
                scheduleAlarm();
                alarmSet = true;
            } else {
                requestExactAlarmPermission();
            }

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Needs alarmTime to be set. The broadcast is limited to this app's package through
     * setPackage, and after scheduling the screen goes back to HomeFragment.
     */
    public final void scheduleAlarm() {
        try {
            if (!canScheduleExactAlarms()) {
                Timber.tag("SleepTimerFragment").w("Cannot schedule exact alarms - permission denied");
                // Uses the cached activity, not requireActivity(), for the toast.
                Toast.makeText(activity, activity.getResources().getString(R.string.sleep_set_denied), Toast.LENGTH_LONG).show();
                return;
            }

            Intent intent = new Intent("alarmForShutDown");
            intent.setPackage(requireActivity().getPackageName());

            // The action, package and request code 12345 identify this PendingIntent, so
            // scheduling again replaces the earlier alarm and cancelAlarm can match it.
            // FLAG_IMMUTABLE is added on Android 12+.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    requireActivity(),
                    12345,
                    intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT :
                            PendingIntent.FLAG_UPDATE_CURRENT
            );

            if (alarmManager != null) {
                // On Android 6+ the allow-while-idle call lets the alarm fire during Doze; older
                // versions use setExact with RTC_WAKEUP.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Para Android 6.0+ usar setExactAndAllowWhileIdle para funcionar con Doze mode
                    AlarmCompatHelper.setExactAndAllowWhileIdle(
                            alarmManager,
                            alarmTime.getTimeInMillis(),
                            pendingIntent
                    );
                    Timber.tag("SleepTimerFragment").d("Exact alarm set with setExactAndAllowWhileIdle");
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);
                    Timber.tag("SleepTimerFragment").d("Exact alarm set with setExact");
                }

                // Debug info
                long currentTime = System.currentTimeMillis();
                long alarmTimeMillis = alarmTime.getTimeInMillis();
                // Integer division truncates: an alarm 59 seconds away logs 0 minutes, and one 90
                // seconds away logs 1.
                long timeDifference = (alarmTimeMillis - currentTime) / 60000; // minutos

                Timber.tag("SleepTimerFragment").d("=== ALARM DEBUG INFO ===");
                Timber.tag("SleepTimerFragment").d("Current time: %s", new java.util.Date(currentTime));
                Timber.tag("SleepTimerFragment").d("Alarm time: %s", new java.util.Date(alarmTimeMillis));
                Timber.tag("SleepTimerFragment").d("Time difference: %d minutes", timeDifference);
                Timber.tag("SleepTimerFragment").d("PendingIntent created: %s", pendingIntent != null);
                Timber.tag("SleepTimerFragment").d("========================");
            }

            openHomeFragment();

        } catch (SecurityException securityException) {
            // The permission can be revoked between the check and the call; the user is told and
            // asked again.
            Timber.e(securityException, "SecurityException when setting alarm - missing permission");
            Toast.makeText(activity, activity.getResources().getString(R.string.sleep_alarm_error), Toast.LENGTH_LONG).show();
            requestExactAlarmPermission();
        } catch (Exception e) {
            // Any other failure only shows a short toast and does not ask for permission again.
            Timber.e(e, "Error setting alarm");
            Toast.makeText(activity, activity.getResources().getString(R.string.sleep_alarm_error2), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called from every onResume, so returning from the system settings screen picks up a newly
     * granted permission; a saved timer is rescheduled only after this screen asked for it, so the
     * open picker stays. Below Android 12 it does nothing.
     */
    public final void handlePermissionResult() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (canScheduleExactAlarms()) {
                Timber.tag("SleepTimerFragment").d("Exact alarm permission granted");

                // Si ya habíamos establecido un timer previamente, reintentar programarlo
                if (permissionRequested) {
                    SharedPreferences prefs = this.prefs.context.getSharedPreferences(PrefsManager.PREFS_NAME, Context.MODE_PRIVATE);
                    // A default of 0 means nothing is stored, and 0 never passes the future-time
                    // check below.
                    long timeForWakeUp = prefs.getLong("timerWillWakeUpAfterThisTime", 0);
                    // A wake-up time that has already passed is not rescheduled.
                    if (timeForWakeUp > System.currentTimeMillis()) {
                        alarmTime = Calendar.getInstance();
                        alarmTime.setTimeInMillis(timeForWakeUp);
                        scheduleAlarm();
                        Timber.tag("SleepTimerFragment").d("Alarm rescheduled after permission grant");
                    }
                }
            } else {
                Timber.tag("SleepTimerFragment").w("Exact alarm permission denied");
                // Runs on every resume on Android 12+ while the permission is missing, and it
                // clears any saved timer.
                cancelAlarm();
            }
        }
    }

    /**
     * The catch covers unregistering a receiver that is not registered at that moment.
     */
    @Override
    public final void onPause() {
        super.onPause();
        // Desregistrar el BroadcastReceiver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                activity.unregisterReceiver(permissionReceiver);
            } catch (IllegalArgumentException ignored) {
                // Ya estaba desregistrado
                Timber.tag("SleepTimerFragment").d("Receiver was already unregistered");
            }
        }
    }

    /**
     * The permission is checked before the receiver is registered, so a permission granted in
     * settings is picked up even without a broadcast.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Verificar el resultado de los permisos al regresar
        handlePermissionResult();

        // Registrar el BroadcastReceiver para cambios de permisos
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            IntentFilter filter = new IntentFilter(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED);
            ReceiverCompat.registerReceiver(activity, permissionReceiver, filter, 4);
        }
    }

    /**
     * Builds a PendingIntent equal to the one in scheduleAlarm (same action, package and request
     * code), which AlarmManager.cancel needs in order to match it. It then clears the saved state.
     */
    public final void cancelAlarm() {
        try {
            Intent intent = new Intent("alarmForShutDown");
            intent.setPackage(requireActivity().getPackageName());

            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    requireActivity(),
                    12345, // Mismo requestCode utilizado al programar la alarma
                    intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT :
                            PendingIntent.FLAG_UPDATE_CURRENT
            );

            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
                Timber.tag("SleepTimerFragment").d("Sleep timer alarm cancelled");
            }

            // Mostrar toast solo si había un timer activo
            if (prefs.context.getSharedPreferences(PrefsManager.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("isSleepTimeIsSet", false)) {
                // Shows the saved ints without padding, so 7 and 5 give the sleep_timer text
                // followed by "7 :5 cancelado".
                Toast.makeText(requireActivity(),
                        requireActivity().getString(R.string.sleep_timer) +
                                prefs.getInt("timeSelectedIs_hr") +
                                " :" +
                                prefs.getInt("timeSelectedIs_min") +
                                " cancelado",
                        Toast.LENGTH_LONG).show();
            }

            // Limpiar preferencias
            prefs.setSleepTimerSet(false);
            // Resetting the wake-up time to 0 means handlePermissionResult will not reschedule it.
            prefs.setWakeUpTime(0);
            prefs.putInt(0, "timeSelectedIs_hr");
            prefs.putInt(0, "timeSelectedIs_min");

            alarmSet = false;
        } catch (Exception e) {
            Timber.e(e, "Error cancelling timer");
        }
    }
}
