/*
 * Background task that gets artwork for a host, using the media description's icon bitmap when it
 * is not recycled and otherwise decoding the icon URI at a reduced sample size. onPreExecute
 * clears the host's pending state, doInBackground loads the bitmap and, for images taller than
 * wide, picks a background color, and onPostExecute publishes bitmap, URI and color to the host
 * and calls update only when the preset bitmap or URI differs from what the host last recorded.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.media.MediaDescriptionCompat;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class UriBitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {
    public final BitmapTargetHost host;
    public final Bitmap presetBitmap;
    public final Uri uri;
    /**
     * Set on the worker thread in doInBackground and copied to the host in onPostExecute; stays 0
     * when no color is found.
     */
    public int backgroundColor;

    public UriBitmapLoadTask(BitmapTargetHost host) {
        this.host = host;
        MediaDescriptionCompat desc = host.mediaDescription;
        Bitmap iconBitmap = desc == null ? null : desc.getIconBitmap();
        // A recycled icon bitmap counts as absent, which sends the load to the URI.
        this.presetBitmap = iconBitmap != null && iconBitmap.isRecycled() ? null : iconBitmap;
        this.uri = desc != null ? desc.getIconUri() : null;
    }

    @Override
    public final void onPreExecute() {
        BitmapTargetHost host = this.host;
        // Clears results of any earlier load before this one starts.
        host.bitmapChanged = false;
        host.pendingBitmap = null;
        host.backgroundColor = 0;
    }

    public final BufferedInputStream openStream(Uri uri) throws IOException {
        InputStream inputStream;
        // Local schemes go through the content resolver; anything else is opened as a URL
        // connection with 30-second connect and read timeouts.
        String scheme = uri.getScheme().toLowerCase();
        if ("android.resource".equals(scheme) || "content".equals(scheme) || "file".equals(scheme)) {
            inputStream = this.host.context.getContentResolver().openInputStream(uri);
        } else {
            URLConnection conn = new URL(uri.toString()).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            inputStream = conn.getInputStream();
        }
        // The content resolver can return null, in which case callers get null instead of a
        // stream.
        if (inputStream == null) {
            return null;
        }
        return new BufferedInputStream(inputStream);
    }

    @Override
    public final Bitmap doInBackground(Void... unused) {
        Bitmap bitmap = this.presetBitmap;
        if (bitmap == null && this.uri != null) {
            BufferedInputStream stream = null;
            try {
                // An IOException while opening leaves stream null, so the task ends with no
                // bitmap.
                stream = openStream(this.uri);
            } catch (IOException e) {
            } catch (Throwable th) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
                throw th;
            }
            if (stream == null) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            } else {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass reads only the dimensions and consumes part of the stream; a
                    // zero width or height means the data could not be decoded.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(stream, null, options);
                    if (options.outWidth == 0 || options.outHeight == 0) {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException ignored) {
                            }
                        }
                        return null;
                    }
                    // Reopen the stream when it can't be rewound after reading the bounds.
                    try {
                        stream.reset();
                    } catch (IOException e) {
                        stream.close();
                        stream = openStream(this.uri);
                        // If the reopened stream is null the task returns null.
                        if (stream == null) {
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (IOException ignored) {
                                }
                            }
                            return null;
                        }
                    }
                    options.inJustDecodeBounds = false;
                    // The sample size is the largest power of two not above image height divided
                    // by the art size. Example: height 1000 and art size 240 give 1000 / 240 = 4,
                    // highestOneBit keeps 4, so the image decodes at a quarter size; height 200
                    // gives 0, raised to 1.
                    options.inSampleSize = Math.max(1, Integer.highestOneBit(options.outHeight / this.host.context.getResources().getDimensionPixelSize(AppResources.mr_cast_meta_art_size)));
                    // Cancellation is checked only here, before the full decode; a later cancel
                    // still decodes.
                    if (isCancelled()) {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException ignored) {
                            }
                        }
                        return null;
                    }
                    bitmap = BitmapFactory.decodeStream(stream, null, options);
                    // The stream is closed on every exit path and close errors are ignored.
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException ignored) {
                        }
                    }
                } catch (IOException e) {
                    // An IOException from the close-and-reopen path is swallowed, leaving bitmap
                    // null.
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException ignored) {
                        }
                    }
                } catch (Throwable th) {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    throw th;
                }
            }
        }
        // A recycled result yields null; a null bitmap also passes this check and is returned as
        // null.
        if (bitmap == null || !bitmap.isRecycled()) {
            // Only images taller than they are wide get a color. backgroundColor takes the first
            // swatch's color, or 0 when there is none.
            if (!(bitmap == null || bitmap.getWidth() >= bitmap.getHeight())) {
                ImageAnalyzer imageAnalyzer = new ImageAnalyzer(bitmap);
                imageAnalyzer.maxColorCount = 1;
                List swatches = imageAnalyzer.analyze().swatches;
                this.backgroundColor = swatches.isEmpty() ? 0 : ((ColorSwatch) Collections.unmodifiableList(swatches).get(0)).color;
            }
            return bitmap;
        }
        return null;
    }

    @Override
    public final void onPostExecute(Bitmap bitmap) {
        BitmapTargetHost host = this.host;
        // The host's reference to this task is cleared whether or not the result is applied.
        host.loadTask = null;
        // Compares the preset bitmap, not the decoded one, with what the host holds, so a result
        // for the same icon and URI is dropped.
        if (!Objects.equals(host.currentBitmap, this.presetBitmap) || !Objects.equals(this.host.currentUri, this.uri)) {
            host.currentBitmap = this.presetBitmap;
            host.pendingBitmap = bitmap;
            host.currentUri = this.uri;
            host.backgroundColor = this.backgroundColor;
            host.bitmapChanged = true;
            host.update();
        }
    }
}
