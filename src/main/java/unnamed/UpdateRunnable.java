package unnamed;

import com.normerio.radio.espana.receiver.MediaPlayerService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * The now-playing update loop: every 20 s it reads the playing stream's metadata off the main
 * thread (ICY block, then ICY headers, then the server's status pages), shows it, and enriches a
 * new song with the online services before showing it again.
 */
public final class UpdateRunnable implements Runnable {
    /**
     * The gap runs from the end of one update to the start of the next, because the delay is only
     * posted after update finishes. A slow fetch therefore stretches the cycle beyond 20 s.
     */
    public static final long INTERVAL_MS = 20000;
    /**
     * A single daemon thread: updates run one at a time and never overlap, and the thread does not
     * keep the process alive.
     */
    static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "now-playing");
        t.setDaemon(true);
        return t;
    });

    public final NowPlayingController controller;

    public UpdateRunnable(NowPlayingController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // A stopped loop, or one replaced by a newer runnable, ends here and is not scheduled
        // again.
        if (!controller.active || controller.updateTask != this) {
            return;
        }
        try {
            // The network reads run on the executor, not on the handler's thread. If scheduling
            // fails, the error is logged and the loop stops, since only update posts the next run.
            executor.execute(this::update);
        } catch (Exception e) {
            Timber.e(e, "Error scheduling Now Playing update");
        }
    }

    /**
     * Runs on the executor.
     */
    final void update() {
        try {
            String url = controller.host.getCurrentStreamUrl();
            // With no URL or with playback stopped, an empty SongInfo clears the shown metadata.
            if (url != null && !url.isEmpty() && MediaPlayerService.isPlaying) {
                SongInfo info = NowPlayingController.fetchIcyMetadata(url);
                // The headers replace the ICY result when they are complete, or when the ICY
                // result has no title at all.
                if (info.isIncomplete()) {
                    SongInfo headers = controller.readIcyHeaders(url);
                    if (headers.isComplete() || info.title.isEmpty()) {
                        info = headers;
                    }
                }
                // The status pages are used only when they give a complete result. Otherwise the
                // best partial result so far is kept.
                if (info.isIncomplete()) {
                    SongInfo status = controller.tryStandardEndpoints(url);
                    if (status.isComplete()) {
                        info = status;
                    }
                }
                // The genre is detected from the title of whichever source was chosen above.
                NowPlayingController.detectGenre(info, info.title);
                SongInfo shown = controller.currentInfo;
                // Only an enriched display of the same song is kept. A new song, or one not yet
                // enriched, goes on with the fresh info.
                if (info.isComplete() && info.isSameSong(shown) && shown.enriched) {
                    // Same song as before: keep what was already found for it.
                    info = shown;
                }
                final SongInfo raw = info;
                // The fresh info is shown at once, before the slower enrichment.
                controller.handler.post(() -> controller.updateNowPlayingUi(raw));
                if (info.isComplete() && !info.enriched) {
                    // enrichInfo blocks this thread. The second post shows its result.
                    controller.enrichInfo(info);
                    final SongInfo enriched = info;
                    controller.handler.post(() -> controller.updateNowPlayingUi(enriched));
                }
            } else {
                final SongInfo empty = new SongInfo();
                controller.handler.post(() -> controller.updateNowPlayingUi(empty));
            }
        } catch (Exception e) {
            Timber.e(e, "Error updating Now Playing");
        } finally {
            // A stopped or replaced loop is not continued.
            controller.handler.post(() -> {
                if (controller.active && controller.updateTask == this) {
                    controller.handler.removeCallbacks(this);
                    controller.handler.postDelayed(this, INTERVAL_MS);
                }
            });
        }
    }
}
