package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

/**
 * Loader manager bound to a lifecycle owner; its loaders live in the owner's ViewModelStore.
 */
public final class ScopedLoaderManager {
    public final LifecycleOwner lifecycleOwner;
    public final ViewModelStore viewModelStore;

    /**
     * Loaders kept in viewModelStore outlive configuration changes of the owner, as ViewModels do.
     */
    public ScopedLoaderManager(LifecycleOwner lifecycleOwner, ViewModelStore viewModelStore) {
        this.lifecycleOwner = lifecycleOwner;
        this.viewModelStore = viewModelStore;
    }
}
