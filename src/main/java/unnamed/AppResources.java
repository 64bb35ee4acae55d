package unnamed;

import com.normerio.radio.espana.R;

/**
 * Resource ids used by the artwork loader.
 */
public final class AppResources {
    /**
     * The cast art size dimension of the media router, read through R.
     */
    public static final int mr_cast_meta_art_size = R.dimen.mr_cast_meta_art_size;

    private AppResources() {
    }
}
