/*
 * Creates a ScopedLoaderManager for an owner that must also be a ViewModelStoreOwner; otherwise
 * the cast throws ClassCastException.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

public abstract class ViewModelInitializer {
    public static ScopedLoaderManager create(LifecycleOwner owner) {
        return new ScopedLoaderManager(owner, ((ViewModelStoreOwner) owner).getViewModelStore());
    }

}
