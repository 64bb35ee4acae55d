/*
 * Playback operations: seeking, event handling, and reading duration, position and playing state.
 */
package unnamed;

public interface PlaybackControl {
    void seekTo(long position);

   boolean handleEvent(PlaybackEvent evt);

    long getDuration();

    long getPosition();

    boolean isPlaying();
}
