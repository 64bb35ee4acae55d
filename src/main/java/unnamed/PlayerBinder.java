package unnamed;

import android.os.Binder;

/**
 * The binder MediaPlayerService returns from onBind.
 */
public final class PlayerBinder extends Binder {
}
