package unnamed;

import android.content.Context;
import android.media.session.MediaSession;

public final class MediaSessionApi {

    private MediaSessionApi() {
    }

    /** A new platform media session, tagged with the app's package name. */
    public static MediaSession newMediaSession(Context context) {
        // The tag labels the session for debugging; it does not have to be unique.
        return new MediaSession(context, context.getPackageName());
    }
}
