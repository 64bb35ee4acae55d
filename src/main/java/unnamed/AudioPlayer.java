package unnamed;

import androidx.media3.common.Player;

/**
 * The player as MediaPlayerReceiver holds it.
 */
public interface AudioPlayer extends Player {
}
