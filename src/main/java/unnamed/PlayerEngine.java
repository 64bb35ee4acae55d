package unnamed;

import android.os.Looper;

import androidx.media3.common.ForwardingPlayer;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * The service's player: a real media3 ExoPlayer built from the given builder. Every Player call
 * goes to it; the two ExoPlayer-only calls the service makes are added here.
 */
public final class PlayerEngine extends ForwardingPlayer implements PlayerBase {

    public final ExoPlayer exoPlayer;

    /**
     * The builder is used up here, since ExoPlayer.Builder can build only once.
     */
    public PlayerEngine(ExoPlayer.Builder builder) {
        this(builder.build());
    }

    private PlayerEngine(ExoPlayer exoPlayer) {
        super(exoPlayer);
        this.exoPlayer = exoPlayer;
    }

    /**
     * Throws IllegalStateException when called from a thread other than the player's application
     * thread.
     */
    public final void verifyApplicationThread() {
        // Compares loopers, so any thread that runs the application looper passes.
        if (Looper.myLooper() != getApplicationLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread: "
                    + Thread.currentThread().getName());
        }
    }

    public final void setMediaSource(MediaSource mediaSource) {
        // Goes straight to ExoPlayer because Player has no setMediaSource.
        exoPlayer.setMediaSource(mediaSource);
    }
}
