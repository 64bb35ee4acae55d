/*
 * Supplies a playback position and playback parameters, switching between a clock owned by a
 * renderer and a standalone clock that keeps its own time. A renderer's clock is registered
 * through enableRendererClock, and only one can be registered at a time. Parameter reads and
 * writes go to the renderer clock once one is registered. Position and silence queries instead
 * follow useStandaloneClock, which the constructor sets to true.
 */
package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.ExoPlaybackException;

import java.util.Objects;

// Uses the clock of an enabled renderer when there is one, and the standalone clock otherwise.
public final class DelegatingMediaClock implements MediaClock {
    // True while the standalone clock is the position source.
    public boolean useStandaloneClock;
    public boolean started;

    /**
     * The renderer clock registered by enableRendererClock; null until then.
     */
    public MediaClock activeClock;
    public final androidx.media3.common.Player.Listener listener;
    /**
     * The renderer that owns activeClock, set together with it.
     */
    public RendererHolder activeRenderer;
    public final StandaloneMediaClock standaloneClock;

    public DelegatingMediaClock(final androidx.media3.common.Player.Listener listener, final Clock clock) {
        this.listener = listener;
        this.standaloneClock = new StandaloneMediaClock(clock);
        this.useStandaloneClock = true;
    }

    public void enableRendererClock(final RendererHolder rendererHolder) {
        try {
            final MediaClock rendererClock = rendererHolder.getMediaClock();
            // A renderer without a clock, or re-enabling the renderer whose clock is already
            // active, returns without change.
            if (rendererClock != null && rendererClock != this.activeClock) {
                if (this.activeClock == null) {
                    this.activeClock = rendererClock;
                    this.activeRenderer = rendererHolder;
                    ((RendererMediaClock) rendererClock).setPlaybackParameters(this.standaloneClock.playbackParameters);
                    return;
                }
                // Reached only when a different clock is already active; the checked exception
                // leaves through the catch below.
                throw ExoPlaybackException.createForUnexpected(new IllegalStateException("Multiple renderer media clocks enabled."), PlaybackException.ERROR_CODE_UNSPECIFIED);
            }
        } catch (Throwable e) {
            // Rethrows any Throwable unchanged, so the checked ExoPlaybackException escapes
            // without a throws clause.
            throw sneakyThrow(e);
        }
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {  // Returns the parameters of the active clock, or of the standalone clock if there is none.
        final MediaClock activeClock = this.activeClock;
        if (activeClock != null) {
            return activeClock.getPlaybackParameters();
        }
        return this.standaloneClock.playbackParameters;
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {  // The standalone clock takes the parameters the active clock ends up using.
        final MediaClock activeClock = this.activeClock;
        if (activeClock != null) {
            activeClock.setPlaybackParameters(playbackParameters);
            // Reading back means the standalone clock stores what the active clock reports, not
            // the requested value, so both hold the same parameters.
            playbackParameters = this.activeClock.getPlaybackParameters();
        }
        this.standaloneClock.setPlaybackParameters(playbackParameters);
    }

    @Override
    public long getPositionUs() {
        // The flag wins even when an active clock exists.
        if (this.useStandaloneClock) {
            return this.standaloneClock.getPositionUs();
        }
        final MediaClock activeClock = this.activeClock;
        // With the flag false, an active clock must be set, or this throws NullPointerException.
        Objects.requireNonNull(activeClock);
        return activeClock.getPositionUs();
    }

    @Override
    public boolean hasSkippedSilence() {
        if (this.useStandaloneClock) {
            // The standalone clock never reports skipped silence.
            return false;
        }
        final MediaClock activeClock = this.activeClock;
        Objects.requireNonNull(activeClock);
        return activeClock.hasSkippedSilence();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original object is thrown; the declared
        // return type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
