package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.media.MediaDescriptionCompat;
import android.widget.ImageView;

import timber.log.Timber;

/**
 * Shows the artwork of a media description in an ImageView. A UriBitmapLoadTask loads the art and
 * leaves it in pendingBitmap (with its main colour in backgroundColor); update() draws it.
 */
public final class BitmapTargetHost {
    public final Context context;
    public final ImageView artView;
    public MediaDescriptionCompat mediaDescription;
    public boolean bitmapChanged;
    public Bitmap pendingBitmap;
    public int backgroundColor;
    public UriBitmapLoadTask loadTask;
    public Bitmap currentBitmap;
    public Uri currentUri;

    public BitmapTargetHost(Context context, ImageView artView) {
        this.context = context;
        this.artView = artView;
    }

    /**
     * Draws only when a new bitmap is pending. With no view, the flag stays set for a later call.
     */
    public final void update() {
        if (!this.bitmapChanged || this.artView == null) {
            return;
        }
        try {
            this.artView.setImageBitmap(this.pendingBitmap);
            this.artView.setBackgroundColor(this.backgroundColor);
        } catch (Exception e) {
            Timber.tag("BitmapTargetHost").w(e, "update failed");
        }
        // Cleared even when drawing threw, so a failing bitmap is not retried.
        this.bitmapChanged = false;
    }
}
