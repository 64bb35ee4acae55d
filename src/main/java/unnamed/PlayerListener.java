package unnamed;

import android.content.Intent;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.normerio.radio.espana.receiver.MediaPlayerService;

import timber.log.Timber;

/**
 * Reports the player's state to the service: buffering, playing, the end of the stream and errors
 * become notification updates and the matching broadcasts.
 */
public final class PlayerListener implements Player.Listener {

    public final MediaPlayerService service;

    public PlayerListener(MediaPlayerService service) {
        this.service = service;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Timber.tag("PlayerListener").d("playback state %d", playbackState);
        // Exceptions are logged, not rethrown, so a failing service update cannot break the
        // player's listener dispatch.
        try {
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    service.updateNotification("Buffering");
                    break;
                case Player.STATE_READY:
                    // Ready with play-when-ready set is the only path that marks the first start
                    // as playing; a paused player stays as pausePlaying() left it.
                    if (MediaPlayerService.player != null && MediaPlayerService.player.getPlayWhenReady()) {
                        MediaPlayerService.isPrepared = true;
                        MediaPlayerService.isPlaying = true;
                        MediaPlayerService.resumeAfterFocusLoss = false;
                        service.updateNotification("Playing");
                    }
                    break;
                case Player.STATE_ENDED:
                    // The server closed the stream.
                    service.stopPlaying();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Timber.tag("PlayerListener").e(error, "player error %s", error.getErrorCodeName());
        try {
            // Captured before stopPlaying(), so the check below sees the state the player was in
            // when the error happened.
            boolean wasPrepared = MediaPlayerService.isPrepared;
            service.stopPlaying();
            // stopPlaying() draws "Stop" only for a prepared player; otherwise the buffering
            // notification would stay.
            if (!wasPrepared && service.notificationBuilder != null) {
                service.updateNotification("Stop");
            }
            // Sent after the stop broadcast, so the player panel ends on the offline message.
            Intent intent = new Intent("ERROR_RADIO");
            // Restricted to this app's package, so only the app's own receivers get the error
            // broadcast.
            intent.setPackage(service.getPackageName());
            service.sendBroadcast(intent);
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
