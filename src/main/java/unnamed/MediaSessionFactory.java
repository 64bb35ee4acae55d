/*
 * Builds platform MediaSession objects through MediaSessionApi, using the context passed to
 * createMediaSession.
 */
package unnamed;

import android.content.Context;
import android.media.session.MediaSession;

public final class MediaSessionFactory extends BaseMediaSessionFactory {

    public MediaSessionFactory(Context context) {
        super(context);
    }

    @Override
    public final MediaSession createMediaSession(Context context) {
        return MediaSessionApi.newMediaSession(context);
    }
}
