/*
 * Bundles several unrelated roles into one class: each constructor fills the untyped slots
 * primary, secondary and holder, and the enabled flag, with the objects of one role. The methods
 * of a role cast those slots back to that role's types, so each method depends on which
 * constructor built the instance. Roles include network-callback registration, custom-tab intent
 * building, DRM license and provisioning requests, a disk cache edit, per-track reference
 * counting, subtitle wrapping of extractor tracks and spatializer monitoring.
 */
package unnamed;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Spatializer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.media3.common.C;
import androidx.media3.exoplayer.drm.MediaDrmCallbackException;

import com.android.volley.VolleyError;
import com.normerio.radio.espana.receiver.MediaPlayerService;
import com.google.common.collect.ImmutableMap;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class ServiceBridge implements ConnectivityMonitor, ExtractorSink {

    /**
     * The meaning of each slot depends on the constructor; enabled likewise serves as instant-apps
     * flag, forced-URL flag, pending-change flag or immersive-audio flag.
     */
    public final Object primary;
    public final Object secondary;
    public Object holder;
    public boolean enabled;

    /**
     * enabled records whether an active network exists at registration; a RuntimeException from
     * registration is returned as false instead of being thrown.
     */
    @Override
    public boolean registerCallback() {
        CachedSupplier supplier = (CachedSupplier) secondary;
        enabled = ((ConnectivityManager) supplier.get()).getActiveNetwork() != null;
        try {
            ((ConnectivityManager) supplier.get()).registerDefaultNetworkCallback((NetworkCallbackImpl) holder);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Builds a rotation about the y axis from elements 8 and 10 of the look-at matrix, scaled by
     * their length in the x-z plane. Example: values 3 and 4 give length 5, so elements 0 and 10
     * become 0.8, element 2 becomes 0.6 and element 8 becomes -0.6.
     */
    public static void computeBillboardMatrix(float[] outBillboard,
                                              float[] lookAtMatrix) {
        Matrix.setIdentityM(outBillboard, 0);
        float lenXZ = (float) Math.sqrt(
                lookAtMatrix[10] * lookAtMatrix[10] + lookAtMatrix[8] * lookAtMatrix[8]);
        outBillboard[0] = lookAtMatrix[10] / lenXZ;
        outBillboard[2] = lookAtMatrix[8] / lenXZ;
        outBillboard[8] = -lookAtMatrix[8] / lenXZ;
        outBillboard[10] = lookAtMatrix[10] / lenXZ;
    }

    /**
     * Ends this edit through the cache with success false; holder must be the DiskCache given to
     * the cache-edit constructor.
     */
    public void abort() throws IOException {
        DiskCache.completeEdit((DiskCache) holder, this, false);
    }

    /**
     * Subtitle-wrapping role: primary is the real extractor output, secondary the parser factory
     * and holder a per-id map of wrapped text tracks.
     */
    public ServiceBridge(
            ExtractorSink extractorOutput, SubtitleParserFactory subtitleParserFactory) {
        this.primary = extractorOutput;
        this.secondary = subtitleParserFactory;
        holder = new SparseArray<SubtitleTrackOutput>();
    }

    public TabLaunchRequest buildCustomTabIntent() {
        Intent intent = (Intent) this.primary;
        // Adds a null session binder when no session was attached by the constructor.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle b = new Bundle();
            b.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(b);
        }

        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", this.enabled);
        ((SchemeParamsBuilder) this.secondary).getClass();
        intent.putExtras(new Bundle());
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

        // On API 24 and up, sends the current language tags as an Accept-Language header, keeping
        // any value already in the headers bundle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String currentLocale = LocaleHelper.getLanguageTags();
            if (!TextUtils.isEmpty(currentLocale)) {
                final String acceptLanguageKey = "Accept-Language";
                Bundle b;
                if (intent.hasExtra("com.android.browser.headers")) {
                    b = intent.getBundleExtra("com.android.browser.headers");
                } else {
                    b = new Bundle();
                }
                if (!b.containsKey(acceptLanguageKey)) {
                    b.putString(acceptLanguageKey, currentLocale);
                    intent.putExtra("com.android.browser.headers", b);
                }
            }
        }
        // On API 34 and up, ensures activity options exist and turns off identity sharing; on
        // lower levels holder stays as it is, possibly null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityOptions options =
                    (ActivityOptions) holder;
            if (options == null) {
                options = ActivityOptionsHelper.makeBasic();
                holder = options;
            }
            ShareIdentityHelper.setShareIdentityEnabled(options, false);

        }
        ActivityOptions options = (ActivityOptions) holder;
        Bundle optionsBundle = options != null ? options.toBundle() : null;
        return new TabLaunchRequest(intent, optionsBundle);
    }

    /**
     * The default URL in secondary replaces the request's URL when it is forced or when the
     * request has none. Content type follows the scheme: text/xml for PLAYREADY_UUID, which also
     * gets a SOAPAction header, JSON for CLEARKEY_UUID and octet-stream otherwise. With no URL at
     * all, a MediaDrmCallbackException wrapping an IllegalStateException is thrown.
     */
    public byte[] executeLicenseRequest(UUID uuid, KeyRequest request)
            throws MediaDrmCallbackException {
        String url = request.licenseServerUrl;
        if (this.enabled || TextUtils.isEmpty(url)) {
            url = (String) this.secondary;
        }
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> headers = new HashMap<>();
            String contentType =
                    MediaConstants.PLAYREADY_UUID.equals(uuid)
                            ? "text/xml"
                            : (MediaConstants.CLEARKEY_UUID.equals(uuid)
                            ? "application/json"
                            : "application/octet-stream");
            headers.put("Content-Type", contentType);
            if (MediaConstants.PLAYREADY_UUID.equals(uuid)) {
                headers
                        .put(
                                "SOAPAction",
                                "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");
            }
            // Copied last under the map's lock, so stored headers replace Content-Type or
            // SOAPAction with the same key.
            synchronized (this.holder) {
                headers.putAll((HashMap<String, String>) this.holder);
            }
            return LicenseRequests.executePost(
                    ((HttpSourceFactory) this.primary).createDataSource(), url, request.data, headers);
        } else {
            Map<String, String> requestHeaders = Collections.emptyMap();
            Uri uri = Uri.EMPTY;
            Checks.checkStateNotNull(uri, "The uri must be set.");
            throw new MediaDrmCallbackException(
                    new androidx.media3.datasource.DataSpec.Builder().setUri(uri).setHttpMethod(androidx.media3.datasource.DataSpec.HTTP_METHOD_GET).setHttpRequestHeaders(requestHeaders).build(),
                    uri,
                    /* responseHeaders= */ ImmutableMap.of(),
                    /* bytesLoaded= */ 0,
                    new IllegalStateException("No license URL"));
        }
    }

    /**
     * Appends the request data, decoded as UTF-8, to the default URL as a signedRequest parameter,
     * then posts with no body and no extra headers.
     */
    public byte[] getProvisionResponse(ProvisionRequest request)
            throws MediaDrmCallbackException {
        String url = request.defaultUrl + "&signedRequest=" + MediaUtil.fromUtf8Bytes(request.data);
        return LicenseRequests.executePost(
                ((HttpSourceFactory) this.primary).createDataSource(),
                url,
                /* postBody= */ null,
                /* requestProperties= */ Collections.emptyMap());
    }

    /**
     * Works under the cache's lock and throws IllegalStateException once the entry's current
     * editor is no longer this instance. For an entry not yet readable it sets the flag for value
     * 0 in secondary, and it creates the cache directory before handing out the first dirty file.
     */
    public File getCachedFile() {
        File dirtyFile;
        synchronized (this.holder) {
            CacheEntry entry = (CacheEntry) this.primary;
            if (entry.currentEditor != this) {
                throw new IllegalStateException();
            }
            if (!entry.readable) {
                ((boolean[]) this.secondary)[0] = true;
            }
            dirtyFile = entry.dirtyFiles[0];
            ((DiskCache) this.holder).directory.mkdirs();
        }
        return dirtyFile;
    }

    /**
     * Returns null unless a count crossed zero since the last call. Otherwise, each track gets 1
     * if its count became positive, 2 if it fell to zero and 0 if unchanged, and the stored state
     * is updated. A copy is returned so later calls leave it alone. Example: counts [2, 0] with
     * last state [true, true] give [0, 2].
     */
    public int[] getChangedTracks() {
        synchronized (this) {
            if (!enabled) {
                return null;
            }
            enabled = false;
            long[] counts = (long[]) primary;
            boolean[] lastCounts = (boolean[]) secondary;
            int[] changes = (int[]) holder;

            for (int i = 0; i < counts.length; i++) {
                boolean count = counts[i] > 0;
                if (count != lastCounts[i]) {
                    changes[i] = count ? 1 : 2;
                } else {
                    changes[i] = 0;
                }
                lastCounts[i] = count;
            }

            return changes.clone();
        }
    }

    /**
     * The post-increment returns the old count, so 0 means the track just became active, and
     * enabled then marks a pending change. Duplicate ids in one call are counted twice.
     */
    public boolean incrementCounts(int... tracks) {
        synchronized (this) {
            boolean firstTracksEnabled = false;
            for (int track : tracks) {
                if (((long[]) primary)[track]++ == 0) {
                    firstTracksEnabled = true;
                    enabled = true;
                }
            }
            return firstTracksEnabled;
        }
    }

    /**
     * An old count of 1 means the track just fell to zero; a count already at 0 becomes -1 and
     * reports no change.
     */
    public boolean decrementCounts(int... tracks) {
        synchronized (this) {
            boolean lastTracksDisabled = false;
            for (int track : tracks) {
                if (((long[]) primary)[track]-- == 1) {
                    lastTracksDisabled = true;
                    enabled = true;
                }
            }
            return lastTracksDisabled;
        }
    }

    /**
     * Posts one RetryRunnable to the handler and clears enabled, so repeated calls post nothing
     * until enabled is set again.
     */
    public void scheduleRemoval() {
        if (!enabled) {
            return;
        }

        RetryRunnable r = new RetryRunnable(this, 11);
        ((LoopHandler) holder).post(r);
        enabled = false;
    }

    /**
     * After forwarding, flags every wrapped subtitle track as ended, but only once createTrack has
     * seen a non-text track.
     */
    @Override
    public void markAllFinished() {
        ((ExtractorSink) primary).markAllFinished();
        if (enabled) {
            for (int i = 0; i < ((SparseArray<?>) holder).size(); i++) {
                ((SubtitleTrackOutput) ((SparseArray<?>) holder).valueAt(i)).tracksEnded = true;
            }
        }
    }

    @Override
    public TrackSink createTrack(int id, int type) {
        ExtractorSink delegate = (ExtractorSink) primary;
        // Only text tracks are wrapped; all others go straight to the delegate.
        if (type != C.TRACK_TYPE_TEXT) {
            enabled = true;
            return delegate.createTrack(id, type);
        }

        SparseArray<SubtitleTrackOutput> trackOutputs = (SparseArray<SubtitleTrackOutput>) holder;
        SubtitleTrackOutput trackOutput = trackOutputs.get(id);
        // A repeated id returns the same wrapper instead of creating a second delegate track.
        if (trackOutput != null) {
            return trackOutput;
        }

        trackOutput = new SubtitleTrackOutput(
                delegate.createTrack(id, type),
                (SubtitleParserFactory) this.secondary
        );
        trackOutputs.put(id, trackOutput);
        return trackOutput;
    }

    /**
     * Player-service role: primary is the application context, holder a handler on the application
     * looper, and secondary a listener with its own handler on the lifecycle looper.
     */
    public ServiceBridge(MediaPlayerService mediaPlayer,
                         Looper applicationLooper,
                         Looper lifecycleLooper,
                         SessionCallback sessionCallback,
                         ClockSource clock) {
        this.primary = mediaPlayer.getApplicationContext();
        this.holder = clock.createHandler(applicationLooper, /* callback= */ null);

        PlayerServiceListener mediaPlayerServiceListener =
                new PlayerServiceListener(
                        this,
                        clock.createHandler(lifecycleLooper, /* callback= */ null),
                        sessionCallback);
        this.secondary = mediaPlayerServiceListener;
    }

    public ServiceBridge(
            Object target, PersistentStorage persistentStorage) {
        this.primary = target;
        this.secondary = persistentStorage;
        this.enabled = false;
        this.holder = null;
    }

    /**
     * DRM callback role: forcing the default URL requires a non-empty one, or checkArgument fails;
     * holder starts as an empty header map.
     */
    public ServiceBridge(String defaultLicenseUrl,
                         boolean forceDefaultLicenseUrl,
                         HttpSourceFactory httpDataSourceFactory) {
        Checks.checkArgument(!forceDefaultLicenseUrl || !TextUtils.isEmpty(defaultLicenseUrl));
        this.primary = httpDataSourceFactory;
        this.secondary = defaultLicenseUrl;
        this.enabled = forceDefaultLicenseUrl;
        this.holder = new HashMap<>();
    }

    /**
     * Network role: secondary supplies the ConnectivityManager, and holder is the one callback
     * object that is both registered and unregistered.
     */
    public ServiceBridge(CachedSupplier connectivityManager,
                         NetworkListener releaseCallback) {
        this.primary = releaseCallback;
        this.secondary = connectivityManager;
        holder = new NetworkCallbackImpl(this, 1);
    }

    /**
     * Track-count role with one current count, one last-reported state and one change slot per
     * track, so valid track ids run from 0 to size - 1.
     */
    public ServiceBridge(int size) {
        this.primary = new long[size];
        this.secondary = new boolean[size];
        this.holder = new int[size];
    }

    public ServiceBridge(int variant,
                         boolean flag) {
        // Variant 4 holds two 16-float arrays and a value queue; any other value builds a
        // custom-tab intent with instant apps enabled, as the session constructor does without a
        // session.
        if (variant == 4) {
            this.primary = new float[16];
            this.secondary = new float[16];
            this.holder = new ValueQueue(5, false);
        } else {
            this.primary = new Intent(Intent.ACTION_VIEW);
            this.secondary = new SchemeParamsBuilder(14);
            this.enabled = true;
        }
    }

    public ServiceBridge(TabSession session) {
        this.primary = new Intent(Intent.ACTION_VIEW);
        this.secondary = new SchemeParamsBuilder(14);
        this.enabled = true;
        // With a session, the intent targets the session's package and carries its callback
        // binder, so buildCustomTabIntent keeps that binder.
        if (session != null) {
            ((Intent) this.primary).setPackage(session.componentName.getPackageName());
            SessionCallbackBinder callback = session.callback;
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", callback);
            ((Intent) this.primary).putExtras(bundle);
        }
    }

    /**
     * Cache-edit role: secondary is a per-value flag array only while the entry is not yet
     * readable, and null otherwise.
     */
    public ServiceBridge(DiskCache prospectiveEntry,
                         CacheEntry lockedSpan) {
        this.holder = prospectiveEntry;
        this.primary = lockedSpan;
        this.secondary = lockedSpan.readable ? null : new boolean[prospectiveEntry.valueCount];
    }

    /**
     * Spatializer role: with no audio manager, or on an automotive device, every slot is null and
     * enabled is false. Otherwise enabled records whether immersive audio is available, and state
     * changes reach the listener through a handler on the calling thread's looper, which must
     * exist.
     */
    public ServiceBridge(Context context, SpatializerClient player) {
        AudioManager audioManager = context == null ? null : AudioServices.getAudioManager(context);
        if (audioManager == null
                || MediaUtil.isAutomotive(context)) {
            this.primary = null;
            enabled = false;
            secondary = null;
            holder = null;
        } else {
            this.primary = audioManager.getSpatializer();
            enabled = ((Spatializer) primary).getImmersiveAudioLevel()
                    != Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_NONE;
            SpatializerStateListener listener = new SpatializerStateListener(player);
            this.holder = listener;
            Looper looper = Looper.myLooper();
            Checks.checkNotNull(looper);
            Handler handler = new Handler(looper);
            secondary = handler;
            ((Spatializer) primary).addOnSpatializerStateChangedListener(
                    new HandlerExecutor(handler, 0), listener);
        }
    }

    public ServiceBridge(VolleyError error) {
        this.enabled = false;
        this.primary = null;
        this.secondary = null;
        this.holder = error;
    }

    @Override
    public void setSeekMap(SeekMapInfo seekMap) {
        ((ExtractorSink) primary).setSeekMap(seekMap);
    }

    /**
     * Removes the same callback object that registerCallback registered.
     */
    @Override
    public void unregister() {
        ((ConnectivityManager) ((CachedSupplier) secondary).get()).unregisterNetworkCallback((NetworkCallbackImpl) holder);
    }
}
