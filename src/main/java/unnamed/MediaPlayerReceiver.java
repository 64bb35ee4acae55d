/*
 * Routes broadcast actions to a MediaPlayerService held from construction: starting a radio from
 * stream extras and stored JSON, stopping, toggling a favourite, forwarding notification buttons
 * and handling the sleep timer. Besides the held service, the play and favourite cases read and
 * write static state on MediaPlayerService (instance, currentRadio, currentCategoryRadio,
 * favoritesStore). The stored playing source decides whether saved JSON is parsed as a
 * CategoryDetailPojo or a TrendRadiosPojo.RadioBean. Actions not listed are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.normerio.radio.espana.R;
import com.normerio.radio.espana.activities.MainActivity;
import com.normerio.radio.espana.model.CategoryDetailPojo;
import com.normerio.radio.espana.model.TrendRadiosPojo;
import com.normerio.radio.espana.receiver.MediaPlayerService;
import com.google.gson.Gson;

import java.util.Objects;

import timber.log.Timber;

/**
 * The play and favourite cases read preferences through MediaPlayerService.instance rather than
 * the held service, so both must be set when a broadcast arrives.
 */
public final class MediaPlayerReceiver extends BroadcastReceiver {

        public final MediaPlayerService service;

        public MediaPlayerReceiver(MediaPlayerService service) {
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Timber.tag("MediaPlayerService").d("Received broadcast: %s", action);
            // Switching on a null String throws NullPointerException, so a broadcast without an
            // action is dropped here.
            if (action == null) {
                return;
            }
            switch (action) {
                case "com.normerio.radio.espana.audioplayer.PlayRadio": {
                    Timber.tag("MediaPlayerService").e("playRadio onReceive");
                    try {
                        Bundle extras = intent.getExtras();
                        // A missing extras bundle throws here and reaches the catch below, which
                        // stops the service instead of playing; a null playing source throws the
                        // same way at the equals call.
                        Objects.requireNonNull(extras);
                        service.streamUrls = extras.getStringArrayList("streams");
                        Gson gson = new Gson();
                        // The saved radio JSON is parsed into whichever static field matches the
                        // source, leaving the other one untouched.
                        if (PreferenceUtils.getPlayingSource(MediaPlayerService.instance).equals("radioList")) {
                            MediaPlayerService.currentCategoryRadio = gson.fromJson(PreferenceUtils.getPlayingRadioJson(service.getApplicationContext()), CategoryDetailPojo.class);
                        } else {
                            MediaPlayerService.currentRadio = gson.fromJson(PreferenceUtils.getPlayingRadioJson(service.getApplicationContext()), TrendRadiosPojo.RadioBean.class);
                        }
                    } catch (NullPointerException e) {
                        // Without streams or a playing source there is nothing to play.
                        service.stopSelf();
                        break;
                    }
                    // Reached only when parsing succeeded; the current stream is stopped before
                    // new playback starts, and the notification then reports buffering.
                    service.stopPlaying();
                    service.startPlayback();
                    service.updateNotification("Buffering");
                    break;
                }
                // The pause action is handled as the notification's stop action.
                case "Pause":
                    MediaPlayerService.handleNotificationAction(service, "Stop");
                    break;
                case "com.normerio.radio.espana.audioplayer.StopRadio": {
                    Timber.tag("MediaPlayerService").e("stopRadio onReceive");
                    service.stopPlaying();
                    break;
                }
                case "com.normerio.radio.espana.notification.favourite": {
                    // The notification is updated before the station is resolved, so it changes
                    // even if parsing below throws.
                    service.updateNotification("favorite");
                    CategoryDetailPojo station = new CategoryDetailPojo();
                    if (PreferenceUtils.getPlayingSource(MediaPlayerService.instance).equals("radioList")) {
                        Gson gson = new Gson();
                        station = gson.fromJson(PreferenceUtils.getString(MediaPlayerService.instance, "playRadioStream"), CategoryDetailPojo.class);
                    } else {
                        Gson gson = new Gson();
                        MediaPlayerService.currentRadio = gson.fromJson(PreferenceUtils.getString(MediaPlayerService.instance, "playRadioStream"), TrendRadiosPojo.RadioBean.class);
                        station.setId(MediaPlayerService.currentRadio.getId());
                        station.setName(MediaPlayerService.currentRadio.getName());
                        station.setRadioUrl(MediaPlayerService.currentRadio.getRadioUrl());
                        station.setAdded(MediaPlayerService.currentRadio.getAdded());
                        station.setCatId(MediaPlayerService.currentRadio.getCatId());
                        station.setImageUrl(MediaPlayerService.currentRadio.getImageUrl());
                    }
                    // true when the radio was added, false when it was removed
                    if (MediaPlayerService.favoritesStore.toggleFavorite(String.valueOf(station.getId()))) {
                        Toast.makeText(MediaPlayerService.instance, MediaPlayerService.instance.getResources().getString(R.string.noti_fav_added), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MediaPlayerService.instance, MediaPlayerService.instance.getResources().getString(R.string.noti_fav_delete), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case "com.normerio.radio.espana.notification.cancel":
                    Timber.tag("MediaPlayerService").e("cancelNotification onReceive");
                    MediaPlayerService.cancelNotification();
                    break;
                // These notification actions are forwarded under the same name.
                case "favorite":
                    MediaPlayerService.handleNotificationAction(service, "favorite");
                    break;
                case "Playing":
                    MediaPlayerService.handleNotificationAction(service, "Playing");
                    break;

                case "clearNotification":
                    MediaPlayerService.handleNotificationAction(service, "clearNotification");
                    break;
                case "alarmForShutDown":
                    Timber.tag("MediaPlayerService").e("Sleep timer alarm triggered");
                    // Playback is stopped only when something is playing; the activity's playback
                    // is toggled too when an activity instance exists.
                    if (MediaPlayerService.isPlaying) {
                        Toast.makeText(context, "Sleep timer - Radio apagada", Toast.LENGTH_SHORT).show();
                        service.stopPlaying();
                        if (MainActivity.getInstance() != null) {
                            MainActivity.getInstance().togglePlayback();
                        }
                    }
                    // The stored alarm is disabled and its time cleared whether or not radio was
                    // playing.
                    AlarmHelper alarm = new AlarmHelper(context, 12);
                    alarm.setEnabled(false);
                    alarm.setTime(0L);
                    break;
                default:
                    break;
            }
        }
    }
