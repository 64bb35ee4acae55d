package unnamed;

import com.normerio.radio.espana.activities.MainActivity;
import com.normerio.radio.espana.receiver.MediaPlayerService;

import java.util.ArrayList;

/**
 * The now-playing controller's view of its activity and of the stream being played.
 */
public final class HostRef {
    // Cleared by MainActivity.onDestroy.
    public MainActivity activity;

    public HostRef(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The URL the service plays, else the first URL the activity holds, else null.
     */
    public final String getCurrentStreamUrl() {
        // The running service comes first, so the URL matches what is playing.
        MediaPlayerService service = MediaPlayerService.instance;
        if (service != null) {
            ArrayList<String> urls = service.streamUrls;
            // A null first URL falls through to the activity's list.
            if (urls != null && !urls.isEmpty() && urls.get(0) != null) {
                return urls.get(0);
            }
        }
        MainActivity mainActivity = this.activity;
        // The first of the activity's streams is returned as is, even when it is null.
        if (mainActivity != null && mainActivity.streams != null && !mainActivity.streams.isEmpty()) {
            return mainActivity.streams.get(0);
        }
        return null;
    }
}
