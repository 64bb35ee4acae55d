/*
 * Binds the main screen's views: drawer, content, toolbar, navigation, expanded player and
 * mini-player bar. Any missing id throws during construction, so once built, every field is
 * non-null. The static require is the shared lookup that PlayerControlsBinding and NowPlayingViews
 * also use.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.normerio.radio.espana.R;

/**
 * Views of activity_main: drawer, toolbar, content, the mini-player bar and the expanded player.
 * Always built as a MainActivityBinding.
 */
public class PlayerLayoutBinding {
    public final DrawerLayout root;
    public final MainContentBinding content;
    public final Toolbar toolbar;
    public final NavigationView navView;
    public final PlayerControlsBinding playerControls;
    public final View collapsedPlayer;
    public final ImageView collapsedImage;
    public final TextView tvRadioName;
    public final TextView collapsedStatusText;
    public final ImageView collapsedPlayButton;

    /**
     * view may itself be the drawer layout; require returns it directly when its id matches.
     */
    public PlayerLayoutBinding(View view) {
        this.root = require(view, R.id.drawer_layout);
        this.content = MainContentBinding.bind(require(view, R.id.content_main));
        this.toolbar = require(view, R.id.toolbar);
        this.navView = require(view, R.id.nav_view);
        this.playerControls = PlayerControlsBinding.bind(require(view, R.id.player_controls));
        this.collapsedPlayer = require(view, R.id.collapsed_player);
        this.collapsedImage = require(view, R.id.collapsed_image);
        this.tvRadioName = require(view, R.id.tv_radio_name);
        this.collapsedStatusText = require(view, R.id.collapsed_status_text);
        this.collapsedPlayButton = require(view, R.id.collapsed_play_button);
    }

    /**
     * The view with this id in root (root itself included), or the exception of a missing view.
     */
    static <T extends View> T require(View root, int id) {
        // Checking root's own id first lets a binding be given the target view itself, as
        // NowPlayingViews is with its container. The cast is unchecked, so a view of the wrong
        // type only fails with ClassCastException at the caller's assignment.
        T view = root.getId() == id ? (T) root : (T) root.findViewById(id);
        if (view == null) {
            // The message names the missing id by its resource name rather than its number.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
