/*
 * Glide target tied to MediaPlayerService. A loaded bitmap, or the fallback icon on a failed load,
 * is set into both the big and the small RemoteViews. The notification is then rebuilt and posted
 * again, because changed views only show up once the notification is re-posted. Errors while
 * updating are logged and dropped, so a bad image does not stop playback handling.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.normerio.radio.espana.R;
import com.normerio.radio.espana.receiver.MediaPlayerService;

import timber.log.Timber;

/**
 * Puts the station artwork (or the launcher icon when it cannot be loaded) into both notification
 * views and posts the notification again.
 */
public final class ArtworkTarget extends CustomTarget<Bitmap> {

    public final MediaPlayerService service;

    public ArtworkTarget(MediaPlayerService service) {
        // A fixed size keeps the bitmap inside the RemoteViews small.
        super(256, 256);
        this.service = service;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        try {
            service.bigNotificationView.setImageViewBitmap(R.id.iv_notification_station_image, resource);
            service.smallNotificationView.setImageViewBitmap(R.id.iv_small_notification_station_image, resource);
            repost();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        Timber.tag("ArtworkTarget").w("artwork not loaded");
        try {
            service.bigNotificationView.setImageViewResource(R.id.iv_notification_station_image, R.mipmap.ic_launcher);
            service.smallNotificationView.setImageViewResource(R.id.iv_small_notification_station_image, R.mipmap.ic_launcher);
            repost();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    private void repost() {
        // Posting again under the same id 101 replaces that notification instead of adding a
        // second one, and builds it from the updated views.
        service.startForeground(101, service.notificationBuilder.build());
        // Notification channels exist only from API 26, so the channel call is limited to those
        // versions and made after the repost.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            service.createNotificationChannel();
        }
    }
}
