/*
 * Binds the expanded player's views by id under the given root and nests the now-playing section
 * as a NowPlayingViews. Every lookup goes through PlayerLayoutBinding.require, which throws at the
 * first missing view. PlayerLayoutBinding builds this object from its player_controls view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normerio.radio.espana.R;

/**
 * Views of player_controls, the expanded player.
 */
public final class PlayerControlsBinding {
    public final View root;
    public final ImageView closeButton;
    public final ImageView stationImage;
    public final TextView stationName;
    public final TextView statusText;
    public final ProgressBar progressBar;
    public final View playingIndicator;
    public final ImageView playButton;
    public final ImageView favoriteButton;
    public final ImageView shareButton;
    /**
     * Bound from the now_playing_container view, which must be a LinearLayout to pass the cast in
     * NowPlayingViews.bind.
     */
    public final NowPlayingViews nowPlaying;

    public PlayerControlsBinding(View root) {
        this.root = root;
        this.closeButton = PlayerLayoutBinding.require(root, R.id.close_button);
        this.stationImage = PlayerLayoutBinding.require(root, R.id.station_image);
        this.stationName = PlayerLayoutBinding.require(root, R.id.station_name);
        this.statusText = PlayerLayoutBinding.require(root, R.id.status_text);
        this.progressBar = PlayerLayoutBinding.require(root, R.id.player_progress);
        this.playingIndicator = PlayerLayoutBinding.require(root, R.id.playing_indicator);
        this.playButton = PlayerLayoutBinding.require(root, R.id.play_button);
        this.favoriteButton = PlayerLayoutBinding.require(root, R.id.favorite_button);
        this.shareButton = PlayerLayoutBinding.require(root, R.id.share_button);
        // require searches the whole subtree, so the container is found here and its children are
        // found again from the container itself. None of these lookups changes the hierarchy, so
        // their order does not matter.
        this.nowPlaying = NowPlayingViews.bind(PlayerLayoutBinding.require(root, R.id.now_playing_container));
    }

    /**
     * Same as the constructor; it gives a call site that matches the other bindings.
     */
    public static PlayerControlsBinding bind(View root) {
        return new PlayerControlsBinding(root);
    }
}
