/*
 * Re-exports media3's PlayReady and ClearKey DRM scheme UUIDs under this package.
 */
package unnamed;

import androidx.media3.common.C;

import java.util.UUID;

public final class MediaConstants {
    public static final UUID PLAYREADY_UUID = C.PLAYREADY_UUID;
    public static final UUID CLEARKEY_UUID = C.CLEARKEY_UUID;

    private MediaConstants() {
    }
}
