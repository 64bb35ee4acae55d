/*
 * Fetcher with two modes chosen by kind. With kind 0, context is a Context and source a content
 * Uri: loadData reads the Uri's "_data" column and delivers a File, or a FileNotFoundException
 * when no path is found. With any other kind, context holds a byte array and source a DataDecoder:
 * loadData delivers the decoded value, and getDataClass reports the decoder's class. Both modes
 * report local data, and cancel and cleanup do nothing.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.FileNotFoundException;

public final class LocalFileFetcher implements ResourceFetcher {
    /**
     * Only the single file-path column is requested from the content resolver.
     */
    public static final String[] PROJECTION = {"_data"};
    public final int kind;
    public final Object context;
    public final Object source;

    public LocalFileFetcher(int kind, Object context, Object source) {
        this.kind = kind;
        this.context = context;
        this.source = source;
    }

    private final void releaseResources() {
    }

    private final void clearCache() {
    }

    private final void cancelPending() {
    }

    private final void finishLoad() {
    }

    @Override
    public final void cancel() {
        switch (this.kind) {
        }
    }

    @Override
    public final void cleanup() {
        switch (this.kind) {
        }
    }

    @Override
    public final Class getDataClass() {
        switch (this.kind) {
            case 0:
                return File.class;
            default:
                return ((DataDecoder) this.source).getDataClass();
        }
    }

    @Override
    public final DataSource getDataSource() {
        switch (this.kind) {
            case 0:
                return DataSource.LOCAL;
            default:
                return DataSource.LOCAL;
        }
    }

    @Override
    public final void loadData(Priority priority, FetchCallback dataCallback) {
        switch (this.kind) {
            case 0:
                ContentResolver contentResolver = ((Context) this.context).getContentResolver();
                String[] strArr = PROJECTION;
                // The query may return null, in which case path stays null and the failure branch
                // runs.
                Cursor cursor = contentResolver.query((Uri) this.source, strArr, null, null, null);
                String path = null;
                if (cursor != null) {
                    try {
                        // Only the first row is read, and an empty cursor leaves path null. The
                        // finally block closes the cursor even when getColumnIndexOrThrow throws
                        // because the column is absent.
                        if (cursor.moveToFirst()) {
                            path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        }
                    } finally {
                        cursor.close();
                    }
                }
                // isEmpty treats both null and "" as missing, so a row with an empty path fails
                // the same way as no row.
                if (TextUtils.isEmpty(path)) {
                    dataCallback.onLoadFailed(new FileNotFoundException("Failed to find file path for: " + ((Uri) this.source)));
                    return;
                } else {
                    dataCallback.onDataReady(new File(path));
                    return;
                }
            default:
                // An exception thrown by decode propagates to the caller rather than reaching
                // onLoadFailed.
                dataCallback.onDataReady(((DataDecoder) this.source).decode((byte[]) this.context));
                return;
        }
    }
}
