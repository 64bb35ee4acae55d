/*
 * Holds the now-playing section of the expanded player: the container plus its artwork, title,
 * artist, genre, year and lyrics views. Each view is looked up once by id through
 * PlayerLayoutBinding.require, which throws when a view is absent. PlayerControlsBinding builds
 * this object through bind.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normerio.radio.espana.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Views of now_playing inside the expanded player.
 */
public final class NowPlayingViews {
    public final LinearLayout nowPlayingContainer;
    public final CircleImageView nowPlayingArtwork;
    public final TextView nowPlayingTitle;
    public final TextView nowPlayingArtist;
    public final TextView nowPlayingGenre;
    public final TextView nowPlayingYear;
    public final TextView nowPlayingLyrics;

    /**
     * The root is the container itself. Construction stops at the first missing child id, so a
     * partly bound object is never returned.
     */
    public NowPlayingViews(LinearLayout root) {
        this.nowPlayingContainer = root;
        this.nowPlayingArtwork = PlayerLayoutBinding.require(root, R.id.now_playing_artwork);
        this.nowPlayingTitle = PlayerLayoutBinding.require(root, R.id.now_playing_title);
        this.nowPlayingArtist = PlayerLayoutBinding.require(root, R.id.now_playing_artist);
        this.nowPlayingGenre = PlayerLayoutBinding.require(root, R.id.now_playing_genre);
        this.nowPlayingYear = PlayerLayoutBinding.require(root, R.id.now_playing_year);
        this.nowPlayingLyrics = PlayerLayoutBinding.require(root, R.id.now_playing_lyrics);
    }

    /**
     * The cast is unchecked, so a root that is not a LinearLayout throws ClassCastException.
     */
    public static NowPlayingViews bind(View root) {
        return new NowPlayingViews((LinearLayout) root);
    }
}
