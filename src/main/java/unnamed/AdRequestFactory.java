package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdRequest;

/**
 * Small static helpers of the app: ad requests, delayed main-thread work, empty-list views and
 * text.
 */
public class AdRequestFactory {
    protected AdRequestFactory() {
    }

    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Same request as buildAdRequest().
     */
    public static AdRequest create() {
        return buildAdRequest();
    }

    /** Rows of a list with a native ad row at positions 12, 24, ...: its items plus those ads. */
    public static int rowsWithAds(int items) {
        // Example: 13 items give 13 + 11 / 11 = 14 rows.
        return items + (items - 2) / 11;
    }

    /** The item index of a station row: each ad row above it shifts the index by one. */
    public static int itemAt(int position) {
        // Example: position 13 gives 12 and position 25 gives 23, after one and two ad rows.
        return position - position / 12;
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // A new Handler on each call, so the runnable always runs on the main thread. It cannot be
        // removed later because the Handler is not kept.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /** With no rows the list is hidden and the empty view shown, else the other way round. */
    public static void toggleEmptyView(View list, View empty, int size) {
        if (size > 0) {
            list.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
    }

    public static boolean isEmpty(String text) {
        // Null, and text that is only whitespace, both count as empty.
        return text == null || text.trim().isEmpty();
    }

    /** Upper-cases the first letter of each space-separated word. */
    public static String toTitleCase(String text) {
        // Null stays null.
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        boolean start = true;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(start ? Character.toUpperCase(c) : c);
            // Any whitespace starts a word, tabs and newlines too. Other letters keep their case,
            // so "hello wORLD" becomes "Hello WORLD".
            start = Character.isWhitespace(c);
        }
        return sb.toString();
    }
}
