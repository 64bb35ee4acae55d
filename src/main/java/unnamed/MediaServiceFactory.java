/*
 * Supplies an object tied to a MediaPlayerService, chosen by kind: 0 gives a PlayerController, 1
 * an ExecutorHolder, and 2 a PlaybackController with a fresh StateMachine. Any other value gives
 * the process-wide PlayerTimeoutConfig. Kinds 0 to 2 build a new object on every get call. The
 * default case creates the config once under the class lock and returns that same instance
 * afterward.
 */
package unnamed;

import android.content.Context;

import androidx.media3.common.C;

import com.normerio.radio.espana.receiver.MediaPlayerService;
import com.google.common.collect.ImmutableList;

import java.util.HashMap;

public final class MediaServiceFactory implements ValueProvider {
    public final int kind;
    public final MediaPlayerService service;

    public MediaServiceFactory(MediaPlayerService mediaPlayerService, int kind) {
        this.kind = kind;
        this.service = mediaPlayerService;
    }

    @Override // unnamed.ValueProvider
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new PlayerController(this.service);
            case 1:
                new NetworkMonitor();
                new androidx.media3.datasource.DefaultDataSource.Factory(this.service);
                this.service.getApplicationContext();
                ExecutorHolder executorHolder = new ExecutorHolder(21);
                HashMap hashMap = new HashMap();
                HashMap hashMap2 = new HashMap();
                hashMap.clear();
                hashMap2.clear();
                return executorHolder;
            case 2:
                return new PlaybackController(this.service, new StateMachine(13));
            default:
                Context context = this.service;
                ImmutableList defaults = PlayerTimeoutConfig.defaultEntries;
                PlayerTimeoutConfig config;
                // Locking on the PlayerTimeoutConfig class makes the null check and the assignment
                // a single step, so concurrent callers end up sharing one config.
                synchronized (PlayerTimeoutConfig.class) {
                    if (PlayerTimeoutConfig.instance == null) {
                        // A null service yields a null context here instead of a
                        // NullPointerException.
                        Context appContext = context == null ? null : context.getApplicationContext();
                        // Keys 1, 6 and 8 are never put, so lookups for them find no entry at all,
                        // which differs from holding C.TIME_UNSET.
                        HashMap map = new HashMap<>(8);
                        map.put(0, 1000000L);
                        // C.TIME_UNSET is stored for every key except 0, which gets 1000000.
                        map.put(2, C.TIME_UNSET);
                        map.put(3, C.TIME_UNSET);
                        map.put(4, C.TIME_UNSET);
                        map.put(5, C.TIME_UNSET);
                        map.put(10, C.TIME_UNSET);
                        map.put(9, C.TIME_UNSET);
                        map.put(7, C.TIME_UNSET);
                        PlayerTimeoutConfig.instance = new PlayerTimeoutConfig(appContext, map);
                    }
                    // Later calls skip construction, so the config only ever receives the context
                    // from the first call.
                    config = PlayerTimeoutConfig.instance;
                }
                return config;
        }
    }
}
