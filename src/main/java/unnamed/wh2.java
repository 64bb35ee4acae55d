package unnamed;

import timber.log.Timber;

/**
 * Base of CrashlyticsTree (Timber.Tree under its shrunk name).
 */
public abstract class wh2 extends Timber.Tree {
}
