/*
 * Turns playback-state broadcasts into changes on the MainActivity player UI. The action string
 * picks one branch, which updates the expanded and collapsed status texts, the progress bar, the
 * play-button states and the icons. The PLAYING_RADIO, STOPPED_RADIO and PAUSED_RADIO branches
 * also write MediaPlayerService's static isPrepared, isPlaying and resumeAfterFocusLoss flags.
 * Several branches read MainActivity's static currentCategory, currentTrend or currentStation,
 * which must be set before the matching broadcast arrives. A null or unknown action changes
 * nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.normerio.radio.espana.R;
import com.normerio.radio.espana.activities.MainActivity;
import com.normerio.radio.espana.receiver.MediaPlayerService;

import timber.log.Timber;

public final class PlaybackStateReceiver extends BroadcastReceiver
{
    /**
     * The activity whose binding views and helper methods each branch changes directly; it stays
     * referenced for the receiver's lifetime.
     */
    public final MainActivity activity;

    public PlaybackStateReceiver(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override  // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // Logs every action at error level before the null check, so a null action is logged too.
        Timber.tag("mediaPlayerServiceRecei").e("Action: %s", action);
        if (action != null)
        {
            switch (action)
            {
                // Disables both play buttons. Among this receiver's branches, only PLAYING_RADIO
                // enables them again, so STOPPED_RADIO or ERROR_RADIO after buffering leaves them
                // disabled.
                case "BUFFERING_RADIO":
                    this.activity.binding.playerControls.statusText.setText(R.string.message_buffering);
                    this.activity.binding.collapsedStatusText.setText(R.string.message_buffering);
                    this.activity.setPlayerProgressVisible(true);
                    this.activity.binding.playerControls.progressBar.setVisibility(View.VISIBLE);
                    this.activity.binding.playerControls.playButton.setEnabled(false);
                    this.activity.binding.collapsedPlayButton.setEnabled(false);
                    return;
                case "FAVORITE_STATION_ICONS":
                    // The favorite check uses the currentCategory id when the selected list type
                    // is "radioList" and the currentTrend id for any other value. For example,
                    // with "radioList" and a favorite category the button shows ic_like; with
                    // another list type and a trend not marked favorite it shows ic_dislike.
                    if (PreferenceUtils.getSelectedListType(this.activity).equals("radioList"))
                    {
                        if (this.activity.favoriteManager.isFavorite(MainActivity.currentCategory.getId()))
                        {
                            this.activity.binding.playerControls.favoriteButton.setImageResource(R.drawable.ic_like);
                            return;
                        } else {
                            this.activity.binding.playerControls.favoriteButton.setImageResource(R.drawable.ic_dislike);
                            return;
                        }
                    } else if (this.activity.favoriteManager.isFavorite(MainActivity.currentTrend.getId()))
                    {
                        this.activity.binding.playerControls.favoriteButton.setImageResource(R.drawable.ic_like);
                        return;
                    } else {
                        this.activity.binding.playerControls.favoriteButton.setImageResource(R.drawable.ic_dislike);
                        return;
                    }
                case "PLAYING_RADIO":
                    // Marks the player prepared and playing and clears resumeAfterFocusLoss, so a
                    // later focus change does not restart playback because of an earlier pause.
                    MediaPlayerService.isPrepared = true;
                    MediaPlayerService.isPlaying = true;
                    MediaPlayerService.resumeAfterFocusLoss = false;
                    this.activity.binding.playerControls.statusText.setText(R.string.message_playing);
                    this.activity.binding.collapsedStatusText.setText(R.string.message_playing);
                    this.activity.setPlayerProgressVisible(true);
                    this.activity.binding.playerControls.progressBar.setVisibility(View.GONE);
                    this.activity.binding.playerControls.playButton.setEnabled(true);
                    this.activity.binding.collapsedPlayButton.setEnabled(true);
                    this.activity.showStopIcons();
                    return;
                case "STOPPED_RADIO":
                    MediaPlayerService.isPlaying = false;
                    MediaPlayerService.isPrepared = false;
                    MediaPlayerService.resumeAfterFocusLoss = false;
                    // Shows the current station's genre instead of a status message, so
                    // MainActivity.currentStation must be non-null here.
                    this.activity.binding.playerControls.statusText.setText(MainActivity.currentStation.getGenre());
                    this.activity.binding.collapsedStatusText.setText(MainActivity.currentStation.getGenre());
                    this.activity.setPlayerProgressVisible(false);
                    this.activity.binding.playerControls.progressBar.setVisibility(View.GONE);
                    this.activity.showStartIcons();
                    return;
                // Unlike STOPPED_RADIO, this leaves all three MediaPlayerService flags as they
                // were and shows the offline message.
                case "ERROR_RADIO":
                    this.activity.binding.playerControls.statusText.setText(R.string.message_offline_channel);
                    this.activity.binding.collapsedStatusText.setText(R.string.message_offline_channel);
                    this.activity.setPlayerProgressVisible(false);
                    this.activity.binding.playerControls.progressBar.setVisibility(View.GONE);
                    this.activity.showStartIcons();
                    return;
                case "PAUSED_RADIO":
                    // Only isPlaying is cleared, so isPrepared keeps its value, and
                    // resumeAfterFocusLoss is set true. The progress bar and play icons are not
                    // touched.
                    MediaPlayerService.isPlaying = false;
                    MediaPlayerService.resumeAfterFocusLoss = true;
                    this.activity.binding.playerControls.statusText.setText(R.string.message_paused);
                    this.activity.binding.collapsedStatusText.setText(R.string.message_paused);
                    this.activity.setPlayerProgressVisible(false);
                    return;
                default:
                    return;
            }
        }
    }
}
