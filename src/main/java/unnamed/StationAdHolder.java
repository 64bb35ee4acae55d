package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the station search list (its own type, so the adapter can tell its rows apart).
 */
public final class StationAdHolder extends RecyclerView.ViewHolder {
    public final NativeAdItemBinding binding;

    public StationAdHolder(NativeAdItemBinding binding) {
        // The row's view is the binding's root; the holder keeps the binding for access to the
        // child views.
        super(binding.root);
        this.binding = binding;
    }
}
