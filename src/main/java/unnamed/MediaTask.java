package unnamed;

import com.normerio.radio.espana.receiver.MediaPlayerService;

import timber.log.Timber;

/**
 * Tasks the service posts to its main handler. Kind 0: the stop after a lasting loss of audio
 * focus. Kind 1: redraw the favourite icon after the notification's favourite action.
 */
public final class MediaTask implements Runnable {

    public final MediaPlayerService service;
    public final int kind;

    public MediaTask(MediaPlayerService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            // Any kind but 0 refreshes the favourite icon.
            if (kind == 0) {
                service.stopPlaying();
            } else {
                service.updateNotification("favorite");
            }
        } catch (Exception e) {
            // Caught so a service failure does not escape run() on the main handler.
            Timber.e(e);
        }
    }
}
