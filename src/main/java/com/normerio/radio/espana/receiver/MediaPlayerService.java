/*
 * Runs radio stream playback as an Android foreground service, with a custom notification whose
 * buttons send broadcasts back into the service. A start command stores the stream list and builds
 * the notification. startPlayback then builds a Media3 player for the first URL, using an HLS or a
 * progressive source, and focus, call-state and noisy-audio events pause, duck or resume it.
 * Playback state lives in static fields (instance, player, isPlaying, isPrepared and the current
 * station), which the static receiver and handler methods share, so onCreate must have set
 * instance before those run. updateNotification re-reads the stored station and redraws both
 * custom views under notification id 101.
 */
package com.normerio.radio.espana.receiver;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media3.exoplayer.hls.HlsMediaSource;

import com.normerio.radio.espana.R;
import com.normerio.radio.espana.activities.MainActivity;
import com.normerio.radio.espana.model.CategoryDetailPojo;
import com.normerio.radio.espana.model.TrendRadiosPojo;
import com.bumptech.glide.Glide;
import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import unnamed.TelephonyCallbackImpl;
import unnamed.PhoneStateListenerImpl;
import unnamed.ArtworkTarget;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import unnamed.PlayerBinder;
import androidx.media3.datasource.DefaultDataSource;
import unnamed.FavoritesStore;
import unnamed.StationPreferences;
import androidx.media3.exoplayer.source.MediaSource;
import unnamed.LoadRetryPolicy;
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory;
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import unnamed.HttpSourceFactory;
import unnamed.PlayerBase;
import unnamed.MathUtils;
import unnamed.ContextHelper;
import unnamed.PlaybackController;
import unnamed.AdRequestFactory;
import unnamed.PreferenceProvider;
import unnamed.ServiceLookup;
import unnamed.PlatformCompat;
import unnamed.EntryComparator;
import unnamed.ChannelCompat;
import unnamed.PlayerEngine;
import unnamed.MediaTask;
import unnamed.PlayNewAudioReceiver;
import unnamed.ExecutorHolder;
import unnamed.MediaReceiver;
import unnamed.PlayerListener;
import unnamed.BufferPool;

/**
 * Also acts as its own audio focus listener. Both request forms in requestAudioFocus pass this
 * object, so onAudioFocusChange below receives the focus changes for each request made.
 */
public class MediaPlayerService extends Service implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Set at the end of onCreate and cleared in the finally block of onDestroy. The static
     * receiver and handleAction dereference it without a null check, so they rely on a running
     * service.
     */
    public static MediaPlayerService instance;
    public static FavoritesStore favoritesStore;

    /**
     * These two flags gate the stop paths. stopPlaying does anything beyond releasing focus and
     * the noisy receiver only when isPrepared is true, and it stops the engine only when isPlaying
     * is also true. Both are cleared together there.
     */
    public static boolean isPlaying = false, isPrepared = false;
    /**
     * Marks playback that this service paused or ducked and may resume. pausePlaying and the duck
     * case set it, and resumePlaying acts only while it is true, clearing it after a granted
     * resume. stopPlaying clears it, so a focus gain or a call ending right after a stop does not
     * restart the stream.
     */
    public static boolean resumeAfterFocusLoss = false;
    /**
     * The default objects keep these fields non-null before any station is loaded.
     * updateNotification and onStartCommand replace one of them with the station JSON from
     * StationPreferences, picking the field by whether the source is radioList.
     */
    public static CategoryDetailPojo currentCategoryRadio = new CategoryDetailPojo();
    public static TrendRadiosPojo.RadioBean currentRadio = new TrendRadiosPojo.RadioBean();
    public PendingIntent contentIntent;
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Static, and assigned only at the end of initNotification; until then cancelNotification and
     * dismissNotification do nothing.
     */
    public static NotificationManager notificationManager;
    public RemoteViews bigNotificationView;
    public RemoteViews smallNotificationView;
    /**
     * Created in initNotification from one explicit Intent whose action is changed before each
     * getBroadcast call. Each one therefore carries its own action (Playing, Stop, favorite or
     * clearNotification) for NotificationRadioReceiver.
     */
    public PendingIntent playPendingIntent, stopPendingIntent, favoritePendingIntent, closePendingIntent;
    public final PlayerBinder binder = new PlayerBinder();
    public static PlayerEngine player;
    public AudioManager audioManager;
    public WifiManager.WifiLock wifiLock;
    public AudioFocusRequest audioFocusRequest;

    public boolean pausedByCall = false;
    /**
     * Main-looper handler used to post the favorite follow-up task and to schedule and cancel
     * delayedStopTask, so those tasks run on the main thread whichever thread posts them.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean telephonyRegistered = false;
    public TelephonyManager telephonyManager;
    /**
     * Exactly one of these two call-state listeners exists: the callback on API 31 (S) and later,
     * the legacy listener below that. This matches the branches in registerPhoneListener and
     * unregisterPhoneListener.
     */
    public final TelephonyCallbackImpl telephonyCallback = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? new TelephonyCallbackImpl(this)
            : null;
    public final PhoneStateListenerImpl phoneStateListener = Build.VERSION.SDK_INT < Build.VERSION_CODES.S
            ? new PhoneStateListenerImpl(this)
            : null;

    public final PlayNewAudioReceiver playNewAudioReceiver = new PlayNewAudioReceiver(this);
    public final MediaReceiver becomingNoisyReceiver = new MediaReceiver(this, 0);

    /**
     * Posted two minutes after a permanent focus loss and removed by resumePlaying. The handler
     * needs this same object for removeCallbacks to match it.
     */
    public final MediaTask delayedStopTask = new MediaTask(this, 0);
    public final MediaReceiver connectivityReceiver = new MediaReceiver(this, 1);


    /**
     * Only the first entry is played. onStartCommand fills the list from the stored station when
     * it is still null, and a streams extra replaces it.
     */
    public ArrayList<String> streamUrls;
    public final Long targetBufferBytes = 94371840L; // 90 MB

    public BufferPool bufferPool;


    /**
     * Receives the button broadcasts built in initNotification. As a static nested receiver it
     * reaches the service only through the static instance and the static playback flags.
     */
    public static class NotificationRadioReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            switch (Objects.requireNonNull(intent.getAction())) {
                case "Playing"://playPendingIntent
                    Timber.tag("MediaPlayerService").e("Notification Pressed play");
                    // A tap while not playing stops any current state first, then hands the current
                    // streams to the start command, which plays them on this service or a new one,
                    // only when the selected station has a real id; the id "-1" marks no station,
                    // and the notification is removed instead.
                    if (!isPlaying) {
                        instance.stopPlaying();
                        if (StationPreferences.getSource(MediaPlayerService.getInstance()).equals("radioList")) {
                            if (!currentCategoryRadio.getId().equals("-1")) {
                                ContextCompat.startForegroundService(context, new Intent(context, MediaPlayerService.class).putStringArrayListExtra("streams", instance.streamUrls));
                            } else {
                                cancelNotification();
                            }
                        } else {
                            if (!currentRadio.getId().equals("-1")) {
                                ContextCompat.startForegroundService(context, new Intent(context, MediaPlayerService.class).putStringArrayListExtra("streams", instance.streamUrls));
                            } else {
                                cancelNotification();
                            }
                        }
                    } else if (isPrepared) {
                        // A tap while playing stops only when the player is prepared; with
                        // isPlaying true but isPrepared false the tap does nothing.
                        instance.stopPlaying();
                    }
                    break;
                case "Stop"://stopPendingIntent
                    Timber.tag("MediaPlayerService").e("Notification Pressed stop");
                    // Stop acts only when both flags are set; otherwise the tap is ignored and the
                    // notification keeps its current buttons.
                    if (isPrepared && isPlaying) {
                        Timber.tag("MediaPlayerService").e(" NotificationRadioReceiver%s", "isPrepared && isPlaying");
                        instance.stopPlaying();
                    }
                    break;
                case "clearNotification"://closePendingIntent
                    Timber.tag("MediaPlayerService").e(" NotificationRadioReceiver%s", "isPrepared && isPlaying");
                    // stopSelf only asks the system to stop, and onDestroy runs later, so
                    // dismissNotification still finds the service fields set. It then calls
                    // stopPlaying, cancels id 101 and every other notification of the app, and
                    // leaves the foreground state.
                    instance.stopSelf();
                    instance.stopSelf();
                    instance.dismissNotification();
                    break;
                case "favorite"://favoritePendingIntent
                    Timber.tag("MediaPlayerService").e("favorite_action");
                    // Favorites are stored as CategoryDetailPojo. A station from the other source
                    // is therefore read as a RadioBean, kept as currentRadio, and its id, name,
                    // URL, added value, category id and image URL are copied across. Both branches
                    // read the same key, playRadioStream, which must hold JSON of the matching
                    // type.
                    CategoryDetailPojo catDetail = new CategoryDetailPojo();
                    TrendRadiosPojo.RadioBean radioBean;
                    if (StationPreferences.getSource(MediaPlayerService.getInstance()).equals("radioList")) {
                        catDetail = new Gson().fromJson(StationPreferences.getString(MediaPlayerService.getInstance(), "playRadioStream"),
                                CategoryDetailPojo.class);

                    } else {
                        radioBean = new Gson().fromJson(StationPreferences.getString(MediaPlayerService.getInstance(), "playRadioStream"),
                                TrendRadiosPojo.RadioBean.class);
                        currentRadio = radioBean;
                        catDetail.setId(currentRadio.getId());
                        catDetail.setName(currentRadio.getName());
                        catDetail.setRadioUrl(currentRadio.getRadioUrl());
                        catDetail.setAdded(currentRadio.getAdded());
                        catDetail.setCatId(currentRadio.getCatId());
                        catDetail.setImageUrl(currentRadio.getImageUrl());

                    }
                    // The toggle keys on the id as text: a stored favorite with that id is
                    // removed, otherwise the station is added, so two taps return to the starting
                    // state.
                    if (favoritesStore.isFavorite(String.valueOf(catDetail.getId()))) {
                        favoritesStore.remove(catDetail);
                        Toast.makeText(instance, "Removed from favorite", Toast.LENGTH_LONG).show();
                    } else {
                        favoritesStore.add(catDetail);
                        Toast.makeText(instance, "Added to favorite", Toast.LENGTH_LONG).show();
                    }
                    // The redraw with type favorite swaps only the heart icon. setPackage keeps
                    // the FAVORITE_STATION broadcast inside this app.
                    instance.updateNotification("favorite");
                    Intent favoriteIntent = new Intent();
                    favoriteIntent.setAction("FAVORITE_STATION");
                    favoriteIntent.setPackage(context.getPackageName());
                    instance.sendBroadcast(favoriteIntent);
                    break;
            }
        }


    }

    /**
     * Runs the notification actions directly on the service instead of through a broadcast. The
     * service argument supplies only the package name and the main handler; every other call goes
     * through the static instance, so both must refer to the running service. Unknown actions fall
     * to default and do nothing.
     */
    public static void handleAction(MediaPlayerService service, String action) {
        switch (action) {
            case "clearNotification":
                // Here stopSelf is called when the player is prepared and playing, then again in
                // every case; dismissNotification then stops playback and removes the
                // notification.
                if (isPrepared && isPlaying) {
                    instance.stopSelf();
                }
                instance.stopSelf();
                instance.dismissNotification();
                break;
            case "Stop":
                Timber.tag("MediaPlayerService").e("Notification Pressed stop");
                if (isPrepared && isPlaying) {
                    instance.stopPlaying();
                }
                break;
            case "favorite":
                Timber.tag("MediaPlayerService").e("favorite_action - INSTANT UPDATE VERSION");
                CategoryDetailPojo catDetail = new CategoryDetailPojo();
                if (StationPreferences.getSource(instance).equals("radioList")) {
                    catDetail = new Gson().fromJson(StationPreferences.getString(instance, "playRadioStream"),
                            CategoryDetailPojo.class);
                } else {
                    currentRadio = new Gson().fromJson(StationPreferences.getString(instance, "playRadioStream"),
                            TrendRadiosPojo.RadioBean.class);
                    catDetail.setId(currentRadio.getId());
                    catDetail.setName(currentRadio.getName());
                    catDetail.setRadioUrl(currentRadio.getRadioUrl());
                    catDetail.setAdded(currentRadio.getAdded());
                    catDetail.setCatId(currentRadio.getCatId());
                    catDetail.setImageUrl(currentRadio.getImageUrl());
                }
                // Same toggle as in the receiver, but the toasts use string resources and
                // LENGTH_SHORT, and the redraw goes through MediaTask 1 on the handler instead of
                // calling updateNotification inline.
                if (favoritesStore.isFavorite(String.valueOf(catDetail.getId()))) {
                    favoritesStore.remove(catDetail);
                    Toast.makeText(instance, instance.getResources().getString(R.string.noti_fav_delete), Toast.LENGTH_SHORT).show();
                } else {
                    favoritesStore.add(catDetail);
                    Toast.makeText(instance, instance.getResources().getString(R.string.noti_fav_added), Toast.LENGTH_SHORT).show();
                }
                Intent intent = new Intent();
                intent.setPackage(service.getPackageName());
                intent.setAction("FAVORITE_STATION");
                instance.sendBroadcast(intent);
                // Post the follow-up task to the main thread
                service.mainHandler.post(new MediaTask(service, 1));
                break;
            case "Playing":
                Timber.tag("MediaPlayerService").e("Notification Pressed play");
                // The receiver restarts through startForegroundService with the stream extra. A
                // tap while stopped here instead calls startPlayback on the existing service with
                // the streams it already holds. An id of -1 removes the notification instead.
                if (!isPlaying) {
                    instance.stopPlaying();
                    if (StationPreferences.getSource(instance).equals("radioList")) {
                        if (!currentCategoryRadio.getId().equals("-1")) {
                            instance.startPlayback();
                        } else {
                            cancelNotification();
                        }
                    } else {
                        if (!currentRadio.getId().equals("-1")) {
                            instance.startPlayback();
                        } else {
                            cancelNotification();
                        }
                    }
                } else if (isPrepared) {
                    instance.stopPlaying();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Delegates unchanged, so both entry points behave identically.
     */
    public static void handleNotificationAction(MediaPlayerService service, String action) {
        handleAction(service, action);
    }

    public static MediaPlayerService getInstance() {
        return instance;
    }

    /**
     * Builds a new engine on each call and stores it in the static player as well as returning it.
     * A caller holding an older engine must release it first, as startPlayback does. It uses the
     * static instance as its context, so onCreate must have run.
     */
    public static PlayerEngine createPlayer() {
        ExecutorHolder trackSelectionFactory = new ExecutorHolder(13);
        PlaybackController trackSelector = new PlaybackController(instance, trackSelectionFactory);
        ExoPlayer.Builder builder = new ExoPlayer.Builder(instance);
        // The builder may be used only once; setTrackSelector throws once it has been built.
        builder.setTrackSelector(trackSelector);
        // The engine builds it, which marks the builder consumed, so it cannot be reused.
        return player = new PlayerEngine(builder);
    }

    /**
     * Reads the static player once into a local, so the null check and the calls use the same
     * engine. The value passes through MathUtils.constrain with bounds 0 and 1, and the set is
     * skipped when the engine already reports that level; the duck case passes 0.2 and a later
     * gain passes 1. Any exception is logged and swallowed, so callers never see a failure.
     */
    public static void setPlayerVolume(float volume) {
        try {
            PlayerEngine exoPlayer = player;
            if (exoPlayer != null) {
                exoPlayer.verifyApplicationThread();

                float clampedVolume = MathUtils.constrain(volume, 0f, 1f);

                if (exoPlayer.getVolume() != clampedVolume) {
                    exoPlayer.setVolume(clampedVolume);

                }
            }
        } catch (Exception e) {
            Timber.e(e, "Error setting volume level");
        }
    }

    /**
     * Glide loads the image asynchronously and hands the bitmap to an ArtworkTarget built with
     * this service, so the artwork arrives after the caller returns. The updateNotification
     * branches that call this skip their own second startForeground.
     */
    public final void loadArtwork(String url) {
        Glide.with(this).asBitmap().load(url).into(new ArtworkTarget(this));
    }

    /**
     * Only the request held in audioFocusRequest is abandoned, which is the last one
     * requestAudioFocus built. The field is cleared whether or not the system reports success, but
     * not when abandoning throws.
     */
    public final void abandonAudioFocusRequest() {
        if (audioManager == null || audioFocusRequest == null) {
            Timber.w("Cannot abandon audio focus - audioManager or currentFocusRequest is null");
            return;
        }
        try {
            int result = audioManager.abandonAudioFocusRequest(audioFocusRequest);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Timber.d("Audio focus abandoned successfully");
            } else {
                Timber.w("Failed to abandon audio focus - result: %s", result);
            }
            audioFocusRequest = null;
        } catch (Exception e) {
            Timber.e(e, "Error abandoning audio focus request");
        }
    }

    /**
     * The order matters. stopPlaying runs first and may redraw a Stop notification, then the
     * cancels remove it. stopForeground(true) drops the foreground state together with its
     * notification, and stopSelf ends the service. Nothing happens when initNotification has not
     * yet set notificationManager.
     */
    public final void dismissNotification() {
        if (notificationManager != null) {
            stopPlaying();
            notificationBuilder.setAutoCancel(true);
            notificationManager.cancel(101);
            notificationManager.cancelAll();
            stopForeground(true);
            stopSelf();
        }
    }

    /**
     * Static, so the receiver and handleAction can call it. It removes only notification 101 and
     * leaves the service and its foreground state as they are.
     */
    public static void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(101);
        }
    }

    /**
     * Each call first reloads the current station from StationPreferences, overwriting the static
     * field for the active source, then writes the name into both views. The type picks the
     * redraw: Playing and Buffering show a stop button wired to stopPendingIntent, Pause and Stop
     * show a start button wired to playPendingIntent, favorite swaps only the heart, and
     * clearNotification dismisses. Any other type refreshes the names without posting. Any
     * exception, such as views not yet built, is logged and ends the update.
     */
    public final void updateNotification(String type) {
        try {
            Timber.tag("MediaPlayerService").e("displayCustomNotification%s", type);
            Gson gson = new Gson();
            if (StationPreferences.getSource(this).equals("radioList"))
                currentCategoryRadio = gson.fromJson(StationPreferences.getCurrentStation(getApplicationContext()), CategoryDetailPojo.class);
            else
                currentRadio = gson.fromJson(StationPreferences.getCurrentStation(getApplicationContext()), TrendRadiosPojo.RadioBean.class);

            // update name
            if (StationPreferences.getSource(this).equals("radioList")) {
                // Names are lower-cased, have "&amp;" turned back into "&", then title-cased; for
                // example "RADIO &amp; MUSICA" becomes "Radio & Musica". A station with a null
                // name throws, and the outer catch skips the whole update.
                bigNotificationView.setTextViewText(R.id.tv_station_name, AdRequestFactory.toTitleCase(currentCategoryRadio.getName().toLowerCase().replace("&amp;", "&")));
                smallNotificationView.setTextViewText(R.id.tv_small_notification_station_name, AdRequestFactory.toTitleCase(currentCategoryRadio.getName().toLowerCase().replace("&amp;", "&")));
            } else {
                bigNotificationView.setTextViewText(R.id.tv_station_name, AdRequestFactory.toTitleCase(currentRadio.getName().toLowerCase().replace("&amp;", "&")));
                smallNotificationView.setTextViewText(R.id.tv_small_notification_station_name, AdRequestFactory.toTitleCase(currentRadio.getName().toLowerCase().replace("&amp;", "&")));
            }
            switch (type) {
                case "Playing":
                    // Each state case first sends its own action (PLAYING_RADIO, PAUSED_RADIO,
                    // STOPPED_RADIO or BUFFERING_RADIO), limited to this package by setPackage,
                    // and then redraws.
                    Intent playingIntent = new Intent();
                    playingIntent.setAction("PLAYING_RADIO");
                    playingIntent.setPackage(getPackageName());
                    sendBroadcast(playingIntent);
                    notificationBuilder.setContentText(getString(R.string.message_playing));
                    notificationBuilder.setAutoCancel(false);
                    notificationBuilder.setOngoing(true);

                    bigNotificationView.setTextViewText(R.id.tv_station_category, getString(R.string.message_playing));
                    bigNotificationView.setImageViewResource(R.id.iv_player_station_play, R.drawable.ic_stop);
                    bigNotificationView.setOnClickPendingIntent(R.id.iv_player_station_play, stopPendingIntent);
                    bigNotificationView.setOnClickPendingIntent(R.id.iv_player_station_favorite, favoritePendingIntent);

                    smallNotificationView.setTextViewText(R.id.tv_small_notification_station_category, getString(R.string.message_playing));
                    smallNotificationView.setImageViewResource(R.id.iv_small_notification_player_station_play, R.drawable.ic_stop);
                    smallNotificationView.setOnClickPendingIntent(R.id.iv_small_notification_player_station_play, stopPendingIntent);
                    smallNotificationView.setOnClickPendingIntent(R.id.iv_small_notification_player_station_favorite, favoritePendingIntent);
                    smallNotificationView.setOnClickPendingIntent(R.id.iv_small_notification_close, closePendingIntent);
                    bigNotificationView.setOnClickPendingIntent(R.id.iv_big_notification_close, closePendingIntent);
                    if (StationPreferences.getSource(this).equals("radioList")) {
                        if (favoritesStore.isFavorite(String.valueOf(currentCategoryRadio.getId()))) {
                            bigNotificationView.setImageViewResource(R.id.iv_player_station_favorite, R.drawable.ic_like);
                            smallNotificationView.setImageViewResource(R.id.iv_small_notification_player_station_favorite, R.drawable.ic_like);
                        } else {
                            bigNotificationView.setImageViewResource(R.id.iv_player_station_favorite, R.drawable.ic_dislike);
                            smallNotificationView.setImageViewResource(R.id.iv_small_notification_player_station_favorite, R.drawable.ic_dislike);
                        }
                    } else {
                        if (favoritesStore.isFavorite(String.valueOf(currentRadio.getId()))) {
                            bigNotificationView.setImageViewResource(R.id.iv_player_station_favorite, R.drawable.ic_like);
                            smallNotificationView.setImageViewResource(R.id.iv_small_notification_player_station_favorite, R.drawable.ic_like);
                        } else {
                            bigNotificationView.setImageViewResource(R.id.iv_player_station_favorite, R.drawable.ic_dislike);
                            smallNotificationView.setImageViewResource(R.id.iv_small_notification_player_station_favorite, R.drawable.ic_dislike);
                        }
                    }

                    // startForeground with id 101 posts the redrawn notification and keeps the
                    // service in the foreground; on API 26 and later the channel is created after
                    // this call. When the station has no image, the launcher icon is set and the
                    // notification is posted a second time. Otherwise loadArtwork fetches the
                    // image and no second post happens here.
                    startForeground(101, notificationBuilder.build());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        createNotificationChannel();
                    }
                    if (StationPreferences.getSource(this).equals("radioList")) {
                        if (AdRequestFactory.isEmpty(currentCategoryRadio.getImageUrl())) {
                            bigNotificationView.setImageViewResource(R.id.iv_notification_station_image, R.mipmap.ic_launcher);
                            smallNotificationView.setImageViewResource(R.id.iv_small_notification_station_image, R.mipmap.ic_launcher);
                            startForeground(101, notificationBuilder.build());
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                createNotificationChannel();
                            }
                        } else
                            loadArtwork(currentCategoryRadio.getImageUrl());
                    } else {
                        if (AdRequestFactory.isEmpty(currentRadio.getImageUrl())) {
                            bigNotificationView.setImageViewResource(R.id.iv_notification_station_image, R.mipmap.ic_launcher);
                            smallNotificationView.setImageViewResource(R.id.iv_small_notification_station_image, R.mipmap.ic_launcher);
                            startForeground(101, notificationBuilder.build());
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                createNotificationChannel();
                            }
                        } else
                            loadArtwork(currentRadio.getImageUrl());
                    }
                    break;
                case "Pause":
                    Intent pausedIntent = new Intent();
                    pausedIntent.setAction("PAUSED_RADIO");
                    pausedIntent.setPackage(getPackageName());
                    sendBroadcast(pausedIntent);
                    notificationBuilder.setContentText(getString(R.string.message_paused));
                    notificationBuilder.setAutoCancel(false);
                    notificationBuilder.setOngoing(true);

                    bigNotificationView.setTextViewText(R.id.tv_station_category, getString(R.string.message_paused));
                    // While paused, the play slot shows the start icon and taps go to
                    // playPendingIntent, which the receiver turns into a fresh start through
                    // startForegroundService.
                    bigNotificationView.setImageViewResource(R.id.iv_player_station_play, R.drawable.ic_start);
                    bigNotificationView.setOnClickPendingIntent(R.id.iv_player_station_play, playPendingIntent);
                    bigNotificationView.setOnClickPendingIntent(R.id.iv_player_station_favorite, favoritePendingIntent);

                    smallNotificationView.setTextViewText(R.id.tv_small_notification_station_category, getString(R.string.message_paused));
                    smallNotificationView.setImageViewResource(R.id.iv_small_notification_player_station_play, R.drawable.ic_start);
                    smallNotificationView.setOnClickPendingIntent(R.id.iv_small_notification_player_station_play, playPendingIntent);
                    smallNotificationView.setOnClickPendingIntent(R.id.iv_small_notification_player_station_favorite, favoritePendingIntent);
                    smallNotificationView.setOnClickPendingIntent(R.id.iv_small_notification_close, closePendingIntent);
                    bigNotificationView.setOnClickPendingIntent(R.id.iv_big_notification_close, closePendingIntent);

                    if (StationPreferences.getSource(this).equals("radioList")) {
                        if (favoritesStore.isFavorite(String.valueOf(currentCategoryRadio.getId()))) {
                            bigNotificationView.setImageViewResource(R.id.iv_player_station_favorite, R.drawable.ic_like);
                            smallNotificationView.setImageViewResource(R.id.iv_small_notification_player_station_favorite, R.drawable.ic_like);
                        } else {
                            bigNotificationView.setImageViewResource(R.id.iv_player_station_favorite, R.drawable.ic_dislike);
                            smallNotificationView.setImageViewResource(R.id.iv_small_notification_player_station_favorite, R.drawable.ic_dislike);
                        }
                    } else {
                        if (favoritesStore.isFavorite(String.valueOf(currentRadio.getId()))) {
                            bigNotificationView.setImageViewResource(R.id.iv_player_station_favorite, R.drawable.ic_like);
                            smallNotificationView.setImageViewResource(R.id.iv_small_notification_player_station_favorite, R.drawable.ic_like);
                        } else {
                            bigNotificationView.setImageViewResource(R.id.iv_player_station_favorite, R.drawable.ic_dislike);
                            smallNotificationView.setImageViewResource(R.id.iv_small_notification_player_station_favorite, R.drawable.ic_dislike);
                        }
                    }

                    startForeground(101, notificationBuilder.build());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        createNotificationChannel();
                    }
                    break;
                // Stop marks the notification auto-cancelling and not ongoing, so it can be swiped
                // away, and posts it through startForeground like the other states. Pause and Stop
                // do not reload the artwork, so the earlier image stays.
                case "Stop":
                    Intent stoppedIntent = new Intent();
                    stoppedIntent.setAction("STOPPED_RADIO");
                    stoppedIntent.setPackage(getPackageName());
                    sendBroadcast(stoppedIntent);
                    notificationBuilder.setContentText(getString(R.string.message_stopped));
                    notificationBuilder.setAutoCancel(true);
                    notificationBuilder.setOngoing(false);

                    bigNotificationView.setTextViewText(R.id.tv_station_category, getString(R.string.message_stopped));
                    bigNotificationView.setImageViewResource(R.id.iv_player_station_play, R.drawable.ic_start);
                    bigNotificationView.setOnClickPendingIntent(R.id.iv_player_station_play, playPendingIntent);
                    bigNotificationView.setOnClickPendingIntent(R.id.iv_player_station_favorite, favoritePendingIntent);

                    smallNotificationView.setTextViewText(R.id.tv_small_notification_station_category, getString(R.string.message_stopped));
                    smallNotificationView.setImageViewResource(R.id.iv_small_notification_player_station_play, R.drawable.ic_start);
                    smallNotificationView.setOnClickPendingIntent(R.id.iv_small_notification_player_station_play, playPendingIntent);
                    smallNotificationView.setOnClickPendingIntent(R.id.iv_small_notification_player_station_favorite, favoritePendingIntent);
                    smallNotificationView.setOnClickPendingIntent(R.id.iv_small_notification_close, closePendingIntent);
                    bigNotificationView.setOnClickPendingIntent(R.id.iv_big_notification_close, closePendingIntent);

                    if (StationPreferences.getSource(this).equals("radioList")) {
                        if (favoritesStore.isFavorite(String.valueOf(currentCategoryRadio.getId()))) {
                            bigNotificationView.setImageViewResource(R.id.iv_player_station_favorite, R.drawable.ic_like);
                            smallNotificationView.setImageViewResource(R.id.iv_small_notification_player_station_favorite, R.drawable.ic_like);
                        } else {
                            bigNotificationView.setImageViewResource(R.id.iv_player_station_favorite, R.drawable.ic_dislike);
                            smallNotificationView.setImageViewResource(R.id.iv_small_notification_player_station_favorite, R.drawable.ic_dislike);
                        }
                    } else {
                        if (favoritesStore.isFavorite(String.valueOf(currentRadio.getId()))) {
                            bigNotificationView.setImageViewResource(R.id.iv_player_station_favorite, R.drawable.ic_like);
                            smallNotificationView.setImageViewResource(R.id.iv_small_notification_player_station_favorite, R.drawable.ic_like);
                        } else {
                            bigNotificationView.setImageViewResource(R.id.iv_player_station_favorite, R.drawable.ic_dislike);
                            smallNotificationView.setImageViewResource(R.id.iv_small_notification_player_station_favorite, R.drawable.ic_dislike);
                        }
                    }

                    startForeground(101, notificationBuilder.build());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        createNotificationChannel();
                    }
                    break;
                case "Buffering":
                    Intent bufferingIntent = new Intent();
                    bufferingIntent.setAction("BUFFERING_RADIO");
                    bufferingIntent.setPackage(getPackageName());
                    sendBroadcast(bufferingIntent);
                    notificationBuilder.setContentText(getString(R.string.message_buffering));
                    notificationBuilder.setAutoCancel(false);
                    notificationBuilder.setOngoing(true);

                    bigNotificationView.setTextViewText(R.id.tv_station_category, getString(R.string.message_buffering));
                    bigNotificationView.setImageViewResource(R.id.iv_player_station_play, R.drawable.ic_stop);
                    bigNotificationView.setOnClickPendingIntent(R.id.iv_player_station_play, stopPendingIntent);
                    bigNotificationView.setOnClickPendingIntent(R.id.iv_player_station_favorite, favoritePendingIntent);

                    smallNotificationView.setTextViewText(R.id.tv_small_notification_station_category, getString(R.string.message_buffering));
                    smallNotificationView.setImageViewResource(R.id.iv_small_notification_player_station_play, R.drawable.ic_stop);
                    smallNotificationView.setOnClickPendingIntent(R.id.iv_small_notification_player_station_play, stopPendingIntent);
                    smallNotificationView.setOnClickPendingIntent(R.id.iv_small_notification_player_station_favorite, favoritePendingIntent);
                    smallNotificationView.setOnClickPendingIntent(R.id.iv_small_notification_close, closePendingIntent);
                    bigNotificationView.setOnClickPendingIntent(R.id.iv_big_notification_close, closePendingIntent);
                    if (StationPreferences.getSource(this).equals("radioList")) {
                        if (favoritesStore.isFavorite(String.valueOf(currentCategoryRadio.getId()))) {
                            bigNotificationView.setImageViewResource(R.id.iv_player_station_favorite, R.drawable.ic_like);
                            smallNotificationView.setImageViewResource(R.id.iv_small_notification_player_station_favorite, R.drawable.ic_like);
                        } else {
                            bigNotificationView.setImageViewResource(R.id.iv_player_station_favorite, R.drawable.ic_dislike);
                            smallNotificationView.setImageViewResource(R.id.iv_small_notification_player_station_favorite, R.drawable.ic_dislike);
                        }
                    } else {
                        if (favoritesStore.isFavorite(String.valueOf(currentRadio.getId()))) {
                            bigNotificationView.setImageViewResource(R.id.iv_player_station_favorite, R.drawable.ic_like);
                            smallNotificationView.setImageViewResource(R.id.iv_small_notification_player_station_favorite, R.drawable.ic_like);
                        } else {
                            bigNotificationView.setImageViewResource(R.id.iv_player_station_favorite, R.drawable.ic_dislike);
                            smallNotificationView.setImageViewResource(R.id.iv_small_notification_player_station_favorite, R.drawable.ic_dislike);
                        }
                    }

                    startForeground(101, notificationBuilder.build());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        createNotificationChannel();
                    }
                    if (StationPreferences.getSource(this).equals("radioList")) {
                        if (AdRequestFactory.isEmpty(currentCategoryRadio.getImageUrl())) {
                            bigNotificationView.setImageViewResource(R.id.iv_notification_station_image, R.mipmap.ic_launcher);
                            smallNotificationView.setImageViewResource(R.id.iv_small_notification_station_image, R.mipmap.ic_launcher);
                            startForeground(101, notificationBuilder.build());
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                createNotificationChannel();
                            }
                        } else
                            loadArtwork(currentCategoryRadio.getImageUrl());
                    } else {
                        if (AdRequestFactory.isEmpty(currentRadio.getImageUrl())) {
                            bigNotificationView.setImageViewResource(R.id.iv_notification_station_image, R.mipmap.ic_launcher);
                            smallNotificationView.setImageViewResource(R.id.iv_small_notification_station_image, R.mipmap.ic_launcher);
                            startForeground(101, notificationBuilder.build());
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                createNotificationChannel();
                            }
                        } else
                            loadArtwork(currentRadio.getImageUrl());
                    }
                    break;
                // clearNotification stops the service and dismisses through getInstance, which is
                // this service while it is running.
                case "clearNotification":
                    stopSelf();
                    getInstance().dismissNotification();
                    break;
                // favorite redraws only the heart, computed from the store for the active source.
                // It reattaches both custom views to the builder and posts with notify rather than
                // startForeground, so the foreground state is untouched. It then sends
                // FAVORITE_STATION_ICONS inside this package.
                case "favorite":
                    int icon;
                    if (StationPreferences.getSource(this).equals("radioList")) {
                        if (favoritesStore.isFavorite(String.valueOf(currentCategoryRadio.getId())))
                            icon = R.drawable.ic_like;
                        else
                            icon = R.drawable.ic_dislike;
                    } else {
                        if (favoritesStore.isFavorite(String.valueOf(currentRadio.getId())))
                            icon = R.drawable.ic_like;
                        else
                            icon = R.drawable.ic_dislike;
                    }
                    bigNotificationView.setImageViewResource(R.id.iv_player_station_favorite, icon);
                    smallNotificationView.setImageViewResource(R.id.iv_small_notification_player_station_favorite, icon);

                    bigNotificationView.setOnClickPendingIntent(R.id.iv_player_station_favorite, favoritePendingIntent);
                    smallNotificationView.setOnClickPendingIntent(R.id.iv_small_notification_player_station_favorite, favoritePendingIntent);

                    notificationBuilder.setCustomContentView(smallNotificationView);
                    notificationBuilder.setCustomBigContentView(bigNotificationView);

                    smallNotificationView.setOnClickPendingIntent(R.id.iv_small_notification_close, closePendingIntent);
                    bigNotificationView.setOnClickPendingIntent(R.id.iv_big_notification_close, closePendingIntent);
                    NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(101, notificationBuilder.build());    //pass the notification object on each change
                    Intent favoriteIconsIntent = new Intent();
                    favoriteIconsIntent.setAction("FAVORITE_STATION_ICONS");
                    favoriteIconsIntent.setPackage(this.getPackageName());
                    sendBroadcast(favoriteIconsIntent);
                    break;
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Builds the HTTP user agent in the form "<simple class name>/<versionName> (Linux;Android
     * <release>) AndroidXMedia3/1.6.1". When the package lookup fails, the version part becomes
     * "?".
     */
    public final String getUserAgent() {
        String applicationName;
        try {
            String packageName = this.getPackageName();
            PackageInfo info = this.getPackageManager().getPackageInfo(packageName, 0);
            applicationName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            applicationName = "?";
        }
        String simpleName = this.getClass().getSimpleName();
        return simpleName + "/" + applicationName + " (Linux;Android " + android.os.Build.VERSION.RELEASE + ") " + "AndroidXMedia3/1.6.1";
    }

    /**
     * Ringing and off-hook both call pausePlaying and set pausedByCall, even when nothing was
     * playing. At idle, resumePlaying runs only after a call-caused pause, and the flag is cleared
     * first. Trace: after stopPlaying, a call arrives; pausePlaying finds the engine neither ready
     * nor buffering, so resumeAfterFocusLoss stays false and the idle resume does nothing. Other
     * states are ignored.
     */
    public final void onCallStateChanged(int state) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                // Phone call is over, resume playback
                if (player != null && pausedByCall) {
                    pausedByCall = false;
                    resumePlaying();
                }
                break;

            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // Phone call is active, pause playback
                if (player != null) {
                    pausePlaying();
                    pausedByCall = true;
                }
                break;
        }
    }

    /**
     * A start runs in this order: ensure the channel exists, enter the foreground with a
     * placeholder unless already there, load the stored station, fill an empty streamUrls, build
     * the notification objects, then play any streams in the intent and ask for focus.
     * initNotification must come before startPlayback, since the pause, resume and redraw paths
     * need the builder and views. START_STICKY lets the system restart the service with a null
     * intent, which plays nothing but restores streamUrls for a later play tap.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.tag("MediaPlayerService").e("onStartCommand - API Level: %d", Build.VERSION.SDK_INT);

        // For Android API 26+, we need to start foreground service immediately
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create a minimal notification channel if needed
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager =
                        (NotificationManager) ServiceLookup.getNotificationService(this);
                // The channel is built and registered only when none with this id exists; an
                // existing channel keeps its settings.
                String channelId = getResources().getString(R.string.default_notification_channel_id);

                if (notificationManager != null && notificationManager.getNotificationChannel(channelId) == null) {
                    NotificationChannel channel = PlatformCompat.createPlaybackChannel(channelId);
                    ChannelCompat.applyDescription(channel);
                    ChannelCompat.applyBadge(channel);
                    ChannelCompat.applySound(channel);
                    ChannelCompat.applyVibration(channel);
                    ChannelCompat.applyLockscreenVisibility(channel);
                    ChannelCompat.applyLights(channel);
                    notificationManager.createNotificationChannel(channel);
                    Timber.tag("MediaPlayerService").d("Notification channel created");
                }
            }

            // Check if service is already in foreground to prevent duplicate calls
            boolean alreadyForeground = false;
            // From API 26, getRunningServices returns the caller's own services, which is enough
            // for this check. Any failure leaves alreadyForeground false, so the placeholder is
            // posted.
            try {
                ActivityManager activityManager =
                    (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    List<ActivityManager.RunningServiceInfo> services =
                        activityManager.getRunningServices(Integer.MAX_VALUE);
                    String ourServiceName = getClass().getName();
                    for (ActivityManager.RunningServiceInfo service : services) {
                        if (service.foreground && service.service.getClassName().equals(ourServiceName)) {
                            alreadyForeground = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Timber.e(e, "Error checking foreground service status");
            }

            // On API 26 and later, a service started with startForegroundService must call
            // startForeground promptly, so a placeholder with fixed Spanish text is posted at once
            // under id 101. updateNotification later replaces it under the same id. If
            // startForeground throws, the command returns START_NOT_STICKY without loading a
            // station or playing.
            if (!alreadyForeground) {
                // Create a basic notification immediately and start foreground service
                String channelId = getResources().getString(R.string.default_notification_channel_id);
                Notification tempNotification = new NotificationCompat.Builder(this, channelId)
                        .setContentTitle("Iniciando Radio...")
                        .setContentText("Preparando reproductor de audio")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setPriority(NotificationCompat.PRIORITY_LOW)
                        .setOngoing(true)
                        .build();

                try {
                    startForeground(101, tempNotification);
                    Timber.tag("MediaPlayerService").d("Foreground service started successfully");
                } catch (Exception e) {
                    Timber.e(e, "Failed to start foreground service");
                    return START_NOT_STICKY;
                }
            }
        }

        Gson gson = new Gson();
        // Precondition: the IsFrom preference must hold a value; a missing one returns null and
        // equals throws, failing the start command. initNotification reads the same key directly,
        // while other methods ask StationPreferences.getSource.
        if (PreferenceProvider.get(this).getString("IsFrom", null).equals("radioList"))
            currentCategoryRadio = gson.fromJson(StationPreferences.getCurrentStation(getApplicationContext()), CategoryDetailPojo.class);
        else
            currentRadio = gson.fromJson(StationPreferences.getCurrentStation(getApplicationContext()), TrendRadiosPojo.RadioBean.class);
        // A sticky restart brings no "streams" extra: the stored station's URL is then the stream
        // that a play tap in the notification hands on.
        CategoryDetailPojo stored = PreferenceProvider.get(this).getString("IsFrom", null).equals("radioList") ? currentCategoryRadio : currentRadio;
        if (streamUrls == null && stored != null && stored.getRadioUrl() != null && !stored.getRadioUrl().isEmpty()) {
            streamUrls = new ArrayList<>();
            streamUrls.add(stored.getRadioUrl());
        }

        initNotification();

        Timber.tag("MediaPlayerService").e("onStartCommand " + startId + " flag " + flags);
        // A streams extra replaces any list restored above and starts playback at once. An intent
        // without the extra, or with a null list, leaves playback untouched.
        if (intent != null && intent.hasExtra("streams")) {
            ArrayList<String> receivedStreams = intent.getStringArrayListExtra("streams");
            if (receivedStreams != null) {
                streamUrls = receivedStreams;
                startPlayback();
            }
        }

        // Focus is requested here even when startPlayback has just done so, and audioFocusRequest
        // then holds this newer request. The branch also runs for commands that carry no streams.
        if (!requestAudioFocus()) {
            Timber.tag("!requestAudioFocus").e("stopSelf");
            // For API 34 and lower, stop if focus denied; on API 35+ continue and log the issue
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                stopSelf();
            } else {
                Timber.tag("MediaPlayerService").w("Audio focus denied - continuing anyway (might be API 35 restriction)");
            }
        }
        return START_STICKY;
    }

    /**
     * The system calls this when a foreground service type reaches its time limit. Only a
     * media-playback timeout is handled, by stopping playback and asking the service to stop;
     * failures are logged.
     */
    @Override
    public void onTimeout(int startId, int fgsType) {
        // Handle API 35 foreground service timeout gracefully
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Timber.tag("MediaPlayerService").w("Foreground service timeout: type=" + fgsType + ", timeout=" + startId);

            // Stop playback and the service when a media playback service times out
            if (fgsType == ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK) {
                try {
                    stopPlaying();
                    stopSelf();
                } catch (Exception e) {
                    Timber.e(e, "Error during service timeout handling");
                }
            }
        }
    }

    /**
     * Returns the same PlayerBinder for every bind.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Receivers are registered before instance is published, and favoritesStore is built last
     * because it takes instance as its context. The action filter mixes package-qualified actions
     * with the short ones the notification uses.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Timber.tag("MediaPlayerService").e("onCreate");
        audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.normerio.radio.espana.audioplayer.PlayRadio");
        intentFilter.addAction("com.normerio.radio.espana.audioplayer.StopRadio");
        intentFilter.addAction("com.normerio.radio.espana.notification.cancel");
        intentFilter.addAction("com.normerio.radio.espana.notification.favourite");
        intentFilter.addAction("Playing");
        intentFilter.addAction("Pause");
        intentFilter.addAction("favorite");
        intentFilter.addAction("clearNotification");
        intentFilter.addAction("alarmForShutDown");


        // API 34+ registers through a version-specific helper
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // On API 34 and later registration goes through PlatformCompat with no flag passed
            // here; below that the helper gets RECEIVER_NOT_EXPORTED.
            PlatformCompat.registerReceiver(this, playNewAudioReceiver, intentFilter);
        } else {
            ContextHelper.registerReceiver(this, playNewAudioReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }

        // Register for Phone State Listeners
        registerPhoneListener();

        try {
            // Also explicitly register the BroadcastReceiver
            IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

            // The becoming-noisy receiver is registered here and again in startPlayback.
            // stopPlaying and unregisterReceivers remove it, and each catches the error raised
            // when it is not registered.
            ContextHelper.registerReceiver(this, becomingNoisyReceiver, filter, Context.RECEIVER_EXPORTED);

        } catch (Exception e) {
            Timber.e(e);
        }

        // A plain CONNECTIVITY_CHANGE action with no package prefix, so only broadcasts using that
        // exact string reach connectivityReceiver. RECEIVER_NOT_EXPORTED keeps out broadcasts from
        // other apps.
        IntentFilter connectivityFilter = new IntentFilter("CONNECTIVITY_CHANGE");
        ContextHelper.registerReceiver(this, connectivityReceiver, connectivityFilter, Context.RECEIVER_NOT_EXPORTED);

        // Assign static instance after everything is initialized
        MediaPlayerService.instance = this;

        favoritesStore = new FavoritesStore(instance);

    }

    /**
     * Builds everything updateNotification draws on: the content intent to MainActivity, both
     * custom RemoteViews, the four button PendingIntents and the builder, with the static
     * notificationManager set last. Any failure is logged and leaves the later fields unset.
     */
    public final void initNotification() {
        try {
            Intent intent = new Intent(MediaPlayerService.this, MainActivity.class);
            // FLAG_UPDATE_CURRENT refreshes an existing matching PendingIntent. From API 31 a
            // mutability flag is required, so FLAG_IMMUTABLE is added there.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                flags = flags | PendingIntent.FLAG_IMMUTABLE;
            contentIntent = PendingIntent.getActivity(this, 0, intent, flags);

            bigNotificationView = new RemoteViews(getPackageName(), R.layout.layout_custom_big_notification);
            smallNotificationView = new RemoteViews(getPackageName(), R.layout.layout_custom_notification);

            // All four buttons target the explicit NotificationRadioReceiver. Distinct request
            // codes and actions keep the PendingIntents apart, so refreshing one does not
            // overwrite another.
            Intent actionIntent = new Intent(this, NotificationRadioReceiver.class);
            actionIntent.setAction("Playing");
            playPendingIntent = PendingIntent.getBroadcast(
                    this,
                    12345, actionIntent,
                    flags);
            actionIntent.setAction("Stop");
            stopPendingIntent = PendingIntent.getBroadcast(
                    this,
                    123456,
                    actionIntent,
                    flags);
            actionIntent.setAction("favorite");
            favoritePendingIntent = PendingIntent.getBroadcast(
                    this,
                    123457,
                    actionIntent,
                    flags);

            actionIntent.setAction("clearNotification");
            closePendingIntent = PendingIntent.getBroadcast(this, 123458, actionIntent, flags);

            // The builder takes its title from the station loaded in onStartCommand, so that load
            // must come first. setContent and setCustomBigContentView attach the same RemoteViews
            // objects that updateNotification later edits.
            if (PreferenceProvider.get(this).getString("IsFrom", null).equals("radioList"))
                // Notification for a station from the radio list
                notificationBuilder = new NotificationCompat.Builder(this, getResources().getString(R.string.default_notification_channel_id))
                        .setContentTitle(currentCategoryRadio.getName())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContent(smallNotificationView)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCustomBigContentView(bigNotificationView)
                        .setContentIntent(contentIntent);
            else
                notificationBuilder = new NotificationCompat.Builder(this, getResources().getString(R.string.default_notification_channel_id))
                        .setContentTitle(currentRadio.getName())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContent(smallNotificationView)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCustomBigContentView(bigNotificationView)
                        .setContentIntent(contentIntent);

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        } catch (
                Exception e) {
            Timber.e(e);
        }

    }

    // Initialize ExoPlayer and start playback
    public final void startPlayback() {
        // Releases any previous engine before building a new one, because createPlayer overwrites
        // the static player and the old reference would be lost.
        PlayerEngine exoPlayer = player;
        if (exoPlayer != null)
            exoPlayer.release();

        isPlaying = false;
        // The buffer pool is created once per service instance and reused by later calls.
        if (bufferPool == null) {
            bufferPool = new BufferPool(2);
            new TreeSet<>(new EntryComparator(14));
        }
        MediaPlayerService.player = createPlayer();

        try {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            // A lock still held from an earlier start is released before it is replaced.
            if (wifiLock != null && wifiLock.isHeld()) {
                wifiLock.release();
            }
            // WIFI_MODE_FULL_LOW_LATENCY exists from API 29; earlier versions use
            // WIFI_MODE_FULL_HIGH_PERF. The lock is released by stopPlaying when playing, by the
            // next startPlayback, or in onDestroy.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q)
                wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_LOW_LATENCY, "MyWifiLock");
            else
                wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "MyWifiLock");
            wifiLock.acquire();

            // Data source factory for the stream
            HttpSourceFactory httpDataSourceFactory = new HttpSourceFactory(0);
            // Requests carry the user agent from getUserAgent and may follow redirects between
            // http and https. DefaultDataSource wraps this factory, so non-network URIs such as
            // files or assets can also be read.
            httpDataSourceFactory.userAgent = (getUserAgent());
            httpDataSourceFactory.allowCrossProtocolRedirects = (true);
            Context context = getApplicationContext();
            DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context.getApplicationContext(), httpDataSourceFactory);

            // A null or empty streamUrls throws here, and the outer catch only logs it, so no
            // source is set or prepared.
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(streamUrls.get(0)));
            Timber.tag("DCM").e("======>start stream url stream=%s", streamUrls.get(0));
            // Use an HLS media source for .m3u8 URLs, otherwise a progressive media source
            String streamUrl = streamUrls.get(0);
            MediaSource mediaSource;
            // Both tests use the lower-case ".m3u8", so matching is case-sensitive. "a/live.m3u8"
            // matches by suffix and "a/live.m3u8?t=1" matches through contains, while
            // "a/LIVE.M3U8" takes the progressive path.
            if (streamUrl.endsWith(".m3u8".toLowerCase())
                    || streamUrl.contains(".M3U8".toLowerCase())) {

                HlsMediaSource.Factory mediaSourceFactory = new HlsMediaSource.Factory(dataSourceFactory);
                // With chunkless preparation off, HLS preparation loads media segments to learn
                // the formats rather than relying on the playlist alone. FLAG_IGNORE_H264_STREAM
                // makes the TS extractor skip H.264 video tracks, and false stops it from exposing
                // undeclared CEA-608 captions.
                mediaSourceFactory.setAllowChunklessPreparation(false);
                mediaSourceFactory.setExtractorFactory(new DefaultHlsExtractorFactory(DefaultTsPayloadReaderFactory.FLAG_IGNORE_H264_STREAM, false));
                mediaSource = mediaSourceFactory.createMediaSource(mediaItem);
            } else {
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                Object drmLock = new Object();
                LoadRetryPolicy loadErrorPolicy = new LoadRetryPolicy(20);
                // MediaItem.fromUri sets no DRM configuration, so this is null for these items and
                // the source gets DRM_UNSUPPORTED. The provider lambda returns the chosen manager
                // for any item.
                MediaItem.DrmConfiguration drmConfiguration = mediaItem.localConfiguration.drmConfiguration;
                DrmSessionManager drmSessionHandler;
                if (drmConfiguration == null) {
                    drmSessionHandler = DrmSessionManager.DRM_UNSUPPORTED;
                } else {
                    synchronized (drmLock) {
                        DrmSessionManager sessionHandler = null;
                        if (!drmConfiguration.equals(null)) {
                            sessionHandler = new DefaultDrmSessionManagerProvider().get(mediaItem);
                        }
                        drmSessionHandler = sessionHandler;
                    }
                }
                // The progressive source probes the stream with the default extractors, and
                // LoadRetryPolicy, as the load error handling policy, decides how load errors are
                // retried.
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                        .setDrmSessionManagerProvider(item -> drmSessionHandler).setLoadErrorHandlingPolicy(loadErrorPolicy).createMediaSource(mediaItem);
            }
            // The source is set and prepared before the listener is added. playWhenReady stays
            // false until focus is granted, so without focus the engine is prepared but paused,
            // and the phone listener and noisy receiver are not registered here.
            player.setMediaSource(mediaSource);
            player.prepare();
            player.addListener(new PlayerListener(this));

            if (requestAudioFocus()) {
                player.setPlayWhenReady(true);
                registerPhoneListener();

                try {
                    // Also explicitly register the BroadcastReceiver
                    IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
                    ContextHelper.registerReceiver(this, becomingNoisyReceiver, filter, Context.RECEIVER_EXPORTED);

                } catch (Exception e) {
                    Timber.e(e);
                }


            }
        } catch (Exception e) {
            Timber.e(e);
        }

    }

    /**
     * Each case reads the static player into a local before checking it. Permanent loss pauses and
     * schedules delayedStopTask, transient loss only pauses, and a duck only lowers the volume.
     * pausePlaying and the duck case set resumeAfterFocusLoss, so a later gain can resume through
     * resumePlaying.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        try {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    Timber.d("Audio focus gained");
                    PlayerBase exoPlayer = player;
                    if (exoPlayer != null && !exoPlayer.isPlaying()) {
                        // Resume playback
                        resumePlaying();
                    }
                    // Volume goes back to full after a duck, because the duck case lowers it
                    // to 0.2 while the stream keeps playing.
                    setPlayerVolume(1f);  // Ensure full volume on gain
                    break;

                // Two minutes is 120000 ms. resumePlaying removes the task, so a resume within
                // that time, from a gain or a call ending, cancels it. The task is posted even
                // when nothing was playing.
                case AudioManager.AUDIOFOCUS_LOSS:
                    Timber.d("Audio focus lost permanently");
                    // Pause playback
                    exoPlayer = player;
                    if (exoPlayer != null && exoPlayer.isPlaying()) {
                        pausePlaying();
                    }
                    // Run the delayed task after two minutes unless playback resumes first
                    mainHandler.postDelayed(delayedStopTask, TimeUnit.MINUTES.toMillis(2));
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Timber.d("Audio focus lost temporarily");
                    exoPlayer = player;
                    if (exoPlayer != null && exoPlayer.isPlaying()) {
                        // Pause playback
                        pausePlaying();
                    }
                    break;

                // Ducking keeps playing at 0.2 volume. The gain case calls resumePlaying only when
                // the engine reports not playing, so a still-playing stream is left alone and only
                // its volume goes back to 1.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    Timber.d("Audio focus lost temporarily - can duck");
                    resumeAfterFocusLoss = true;
                    // Lower the volume instead of stopping
                    setPlayerVolume(0.2f);
                    break;

                default:
                    Timber.w("Unknown audio focus change: %s", focusChange);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Only a ready or buffering engine is paused; an idle or ended one just has its state logged.
     * Pausing keeps the source, so resumePlaying can restart with setPlayWhenReady(true) without
     * preparing again. With no engine at all, a new one is built and left paused, so later calls
     * find a non-null player.
     */
    public final void pausePlaying() {
        try {
            if (player != null) {
                // Pause only when the player is ready (3) or buffering (2)
                if (player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_BUFFERING) {
                    player.setPlayWhenReady(false);
                    isPlaying = false;
                    resumeAfterFocusLoss = true;
                    if (notificationBuilder != null)
                        updateNotification("Pause");
                }
                Timber.tag("pausePlaying").e(" %s", player.getPlaybackState());
            } else
                (player = createPlayer()).setPlayWhenReady(false);

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Cancels any pending delayed stop first, whatever happens next. The resume needs an engine,
     * resumeAfterFocusLoss set, isPlaying false and granted focus. It then plays, redraws as
     * Playing, sets isPrepared and isPlaying, and clears the marker. If focus is refused the
     * marker stays set, so a later gain tries again.
     */
    public final void resumePlaying() {
        try {
            Timber.tag("MediaPlayerService").e("on resumePlaying");
            mainHandler.removeCallbacks(delayedStopTask);

            // Additional check to ensure player is not already playing before resuming
            if (player != null && resumeAfterFocusLoss && !isPlaying) {
                // Recheck audio focus to handle potential rapid focus changes
                if (requestAudioFocus()) {
                    // Resume playback
                    player.setPlayWhenReady(true);
                    if (notificationBuilder != null)
                        updateNotification("Playing");
                    isPrepared = true;
                    isPlaying = true;
                    resumeAfterFocusLoss = false;

                    Timber.tag("MediaPlayerService").e(" resumePlaying%S",
                            MessageFormat.format("resume player {0}", isPlaying));
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Each call builds a new request and overwrites audioFocusRequest, so only the latest one is
     * later abandoned. Returns true only for AUDIOFOCUS_REQUEST_GRANTED. A failed result returns
     * false early with logs, and any other result, such as a delayed grant, also gives false. A
     * null audioManager, as after onDestroy, gives false.
     */
    public final boolean requestAudioFocus() {

        int result;
        if (audioManager != null) {
            // Request audio focus for playback
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
                AudioFocusRequest focusRequest = PlatformCompat.configureFocusRequest(ChannelCompat.newFocusRequestBuilder()
                        .setAudioAttributes(playbackAttributes))
                        .setOnAudioFocusChangeListener(this)
                        .build();

                result = audioManager.requestAudioFocus(focusRequest);
                audioFocusRequest = focusRequest;

                // Check result and handle API 35 issues
                if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                    Timber.e("Audio focus request failed - app might not be in foreground (API 35 restriction)");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                        Timber.w("API 35: Audio focus requires app in foreground OR active foreground service");
                        Timber.w("Tip: Make sure MediaPlayerService is running as foreground service");
                    }
                    return false;
                }


            } else {
                // Below API 26 the listener form asks for permanent focus on the music stream and
                // nothing is stored; releaseAudioFocus gives it up with abandonAudioFocus(this).
                result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Timber.d("Audio focus granted successfully");
                return true;
            } else {
                Timber.e("Could not gain audio focus - result: %s", result);
                return false;
            }
        } else {
            Timber.e("AudioManager is null - could not request audio focus");
            return false;
        }
    }

    /**
     * Uses the abandon call that matches how focus was requested: the listener form below API 26,
     * the stored request from API 26. Failures are logged, never thrown.
     */
    public final void releaseAudioFocus() {
        try {
            if (audioManager != null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    audioManager.abandonAudioFocus(this);
                } else {
                    abandonAudioFocusRequest();
                }
            } else {
                Timber.w("AudioManager is null - cannot remove audio focus");
            }
        } catch (Exception e) {
            Timber.e(e, "Error removing audio focus");
        }
    }

    /**
     * Called after the startForeground calls in updateNotification on API 26 and later. Creating a
     * channel whose id already exists does not reset its settings, so the repeated calls leave the
     * user's choices in place.
     */
    public final void createNotificationChannel() {
        PlatformCompat.checkChannelSupport();
        NotificationChannel channel = ChannelCompat.createChannel(
                getResources().getString(R.string.default_notification_channel_id),
                getResources().getString(R.string.default_notification_channel_name)
        );
        ChannelCompat.applyLockscreenVisibility(channel);
        ChannelCompat.applyLights(channel);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * With isPrepared set, this stops the engine when playing, releases the Wi-Fi lock, clears all
     * three flags, asks the service to stop and redraws the notification as Stop; the engine
     * itself is kept, not released. Focus release and removal of the noisy receiver run in every
     * case, even when nothing was prepared.
     */
    public final void stopPlaying() {
        try {
            Timber.tag("MediaPlayerService").e("in stopPlaying");
            if (isPrepared) {
                Timber.tag("MediaPlayerService").e(" stopPlaying%s", "isPrepared");
                if (isPlaying) {
                    PlayerEngine exoPlayer = player;
                    exoPlayer.verifyApplicationThread();
                    exoPlayer.stop();
                    if (wifiLock != null && wifiLock.isHeld()) {
                        wifiLock.release();
                    }
                }
                isPlaying = false;
                isPrepared = false;
                resumeAfterFocusLoss = false;
                // stopSelf only asks the system to stop, so the redraw that follows still runs and
                // posts the Stop notification.
                stopSelf();
                if (notificationBuilder != null) {
                    Timber.tag("MediaPlayerService").e(" stopPlayingnotificationBuilder != null");
                    updateNotification("Stop");
                }
            }
            // Always release audio focus when stopping
            releaseAudioFocus();
            try {
                unregisterReceiver(becomingNoisyReceiver);
                Timber.tag("MediaPlayerService").e(" myNoisyAudioStreamReceiver%s", "unregisterReceiver");
            } catch (IllegalArgumentException ignored) {
                // Receiver not registered
            }
        } catch (Exception e) {
            Timber.e(e, "Error in stopPlaying");
        }
    }

    /**
     * The telephonyRegistered flag keeps repeat calls from onCreate and startPlayback to one
     * registration. On API 31 and later the callback is registered only when READ_PHONE_STATE is
     * granted; without it the flag stays false and each later call checks again. Below API 31 the
     * legacy listener is registered for call state with no permission check here.
     */
    public final void registerPhoneListener() {
        if (!telephonyRegistered) {
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // For Android 12+ permission check is needed
                if (ContextHelper.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED) {
                    telephonyManager.registerTelephonyCallback(getMainExecutor(), telephonyCallback);
                    telephonyRegistered = true;
                }
            } else {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                telephonyRegistered = true;
            }
        }
    }

    /**
     * Each receiver is removed in its own try block, so one that was never registered, or was
     * already removed by stopPlaying, does not prevent the others from being removed.
     */
    public final void unregisterReceivers() {
        // Unregister playNewAudioReceiver
        try {
            if (playNewAudioReceiver != null) {
                unregisterReceiver(playNewAudioReceiver);
                Timber.tag("MediaPlayerService").d("playNewAudioReceiver unregistered");
            }
        } catch (Exception e) {
            Timber.e(e, "Error unregistering playNewAudioReceiver");
        }

        // Unregister myNoisyAudioStreamReceiver
        try {
            unregisterReceiver(becomingNoisyReceiver);
            Timber.tag("MediaPlayerService").d("becomingNoisyReceiver unregistered");
        } catch (Exception e) {
            Timber.e(e, "Error unregistering becomingNoisyReceiver");
        }

        // Unregister mConnectivityReceiver
        try {
            unregisterReceiver(connectivityReceiver);
            Timber.tag("MediaPlayerService").d("mConnectivityReceiver unregistered");
        } catch (Exception e) {
            Timber.e(e, "Error unregistering mConnectivityReceiver");
        }
    }

    /**
     * Unregister Phone State Listeners
     */
    public final void unregisterPhoneListener() {
        // Unregisters the listener that matches the API level used at registration, then clears
        // the flag so a new registration can happen. An exception leaves the flag set.
        if (telephonyRegistered && telephonyManager != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (telephonyCallback != null) {
                        telephonyManager.unregisterTelephonyCallback(telephonyCallback);
                        Timber.tag("MediaPlayerService").e("TelephonyCallback unregistered");
                    }
                } else {
                    if (phoneStateListener != null) {
                        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                        Timber.tag("MediaPlayerService").e("PhoneStateListener unregistered");
                    }
                }
                telephonyRegistered = false;
            } catch (Exception e) {
                Timber.e(e, "Error unregistering phone state listener");
            }
        }
    }

    /**
     * super.onDestroy runs first, then teardown in order: stop and release the engine, release
     * focus while audioManager is still set and only then clear it, unregister call state, remove
     * notification 101, unregister receivers, release a held Wi-Fi lock and leave the foreground.
     * The finally block clears instance even when a step throws.
     */
    @Override
    public void onDestroy() {


        super.onDestroy();
        Timber.tag("MediaPlayerService").e("onDestroy");

        try {
            // Clean up player first
            if (player != null) {
                // stopPlaying runs before release so that flags, focus and the notification are
                // reset first. Nulling the static player afterwards means later null checks skip
                // the released engine.
                stopPlaying();
                player.release();
                player = null;
            }

            // Clean up audio resources
            releaseAudioFocus();
            // Clear the audio focus request
            audioFocusRequest = null;
            // Clear the audio manager reference
            audioManager = null;

            // Clean up phone state listener
            unregisterPhoneListener();

            cancelNotification();
            // Unregister all BroadcastReceivers
            unregisterReceivers();

            // Clean up wifi lock
            if (wifiLock != null && wifiLock.isHeld()) {
                try {
                    wifiLock.release();
                    Timber.tag("MediaPlayerService").d("WiFi lock released");
                } catch (Exception e) {
                    Timber.e(e, "Error releasing WiFi lock");
                }
            }

            // Stop foreground service
            stopForeground(true);


        } catch (Exception e) {
            Timber.e(e, "Error in onDestroy");
        } finally {
            instance = null;
            Timber.tag("MediaPlayerService").e("onDestroy completed");
        }
    }

    /**
     * Only logs; no buffers or engine are released under memory pressure.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Timber.tag("MediaPlayerService").e("onLowMemory");
    }

}
