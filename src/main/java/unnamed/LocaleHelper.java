package unnamed;

import android.os.LocaleList;

public final class LocaleHelper {

    private LocaleHelper() {
    }

    /** The user's preferred locales as BCP 47 tags, most preferred first. */
    public static String getLanguageTags() {
        // The default locale comes first; tags are comma-separated, e.g. "es-ES,en-US".
        return LocaleList.getAdjustedDefault().toLanguageTags();
    }
}
