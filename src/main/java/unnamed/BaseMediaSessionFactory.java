/*
 * Abstract source of platform MediaSession objects; it keeps a Context, and subclasses build each
 * session from the context passed in.
 */
package unnamed;

import android.content.Context;
import android.media.session.MediaSession;

/** Creates platform media sessions. */
public abstract class BaseMediaSessionFactory {
    public final Context context;

    public BaseMediaSessionFactory(Context context) {
        this.context = context;
    }

    public abstract MediaSession createMediaSession(Context context);
}
