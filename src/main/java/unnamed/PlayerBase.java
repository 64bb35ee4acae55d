package unnamed;

import androidx.media3.common.Player;

/**
 * The player as the service's focus handling sees it (only isPlaying() is asked).
 */
public interface PlayerBase extends Player {
}
