/*
 * Handles the sleep timer's alarm broadcasts. On "alarmForShutDown" it looks for a running
 * MediaPlayerService. If it finds one, it shows a toast, stops the service, broadcasts a stop
 * action within the package, clears the main screen's animation and radio name, and resets the
 * service's static playback flags. On "alarmCancel" it only shows a toast. For any non-null intent
 * it then disables the timer and sets its duration to zero, and any exception is logged rather
 * than thrown.
 */
package com.normerio.radio.espana.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.normerio.radio.espana.R;
import com.normerio.radio.espana.activities.MainActivity;

import java.util.Objects;

import timber.log.Timber;

import unnamed.SleepTimer;

public class SleepTimerBroadCastReceiver extends BroadcastReceiver {

    public SleepTimer sleepTimer;
    public static final int defaultFlag;

    static {
        defaultFlag = 0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {
            try {
                // A new SleepTimer is built for each broadcast, and the reset at the end goes
                // through this instance.
                sleepTimer = new SleepTimer(context, 12);
                if (Objects.equals(intent.getAction(), "alarmForShutDown")) {
                    Timber.tag("SleepTimerReceiver").e("SleepTimerBroadCastReceiver called - FORCE STOP");
                    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    // Integer.MAX_VALUE asks for every entry the system will return. The loop
                    // stops at the first entry whose class is MediaPlayerService, so the stop
                    // steps run at most once per broadcast. If the service is not running, nothing
                    // is stopped, but the timer is still reset below.
                    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                        if (MediaPlayerService.class.getName().equals(service.service.getClassName())) {
                            Toast.makeText(context, "Sleep Timer - Radio stopped", Toast.LENGTH_SHORT).show();
                            context.stopService(new Intent(context, MediaPlayerService.class));
                            
                            // Send broadcast to notify all components about radio stop
                            Intent stopIntent = new Intent("com.normerio.radio.espana.audioplayer.StopRadio");
                            // setPackage limits delivery to receivers inside this app.
                            stopIntent.setPackage(context.getPackageName());
                            context.sendBroadcast(stopIntent);
                            
                            // Also try to update MainActivity UI directly if it's available
                            if (MainActivity.getInstance() != null) {
                                // View changes must run on the main thread, hence runOnUiThread;
                                // the instance is fetched again inside the lambda when it runs.
                                MainActivity.getInstance().runOnUiThread(() -> {
                                    MainActivity.getInstance().stopAnimation();
                                    MainActivity.getInstance().binding.tvRadioName.setText("");
                                });
                            }
                            
                            // Update MediaPlayerService state directly
                            try {
                                // stopService only asks the service to stop, so clearing these
                                // static flags right away lets other code see the player as
                                // stopped before the service is destroyed.
                                MediaPlayerService.isPlaying = false;
                                MediaPlayerService.isPrepared = false;
                                MediaPlayerService.resumeAfterFocusLoss = false;
                                Timber.tag("SleepTimerReceiver").d("MediaPlayerService flags reset");
                            } catch (Exception e) {
                                Timber.e(e, "Error resetting MediaPlayerService flags");
                            }
                            
                            break;
                        }

                    }
                } else if (Objects.equals(intent.getAction(), "alarmCancel")) {
                    Toast.makeText(context, context.getResources().getString(R.string.sleep_cancel), Toast.LENGTH_SHORT).show();
                }
                // Reached for both known actions and for any other non-null action, so every
                // broadcast to this receiver clears the timer.
                sleepTimer.setEnabled(false);
                sleepTimer.setDuration(0L);
            } catch (Exception e) {
                Timber.e(e, "Error in SleepTimerBroadCastReceiver");
            }
        }

    }

}
