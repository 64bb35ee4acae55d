package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the category stations list (its own type, so the adapter can tell its rows apart).
 */
public final class CategoryAdHolder extends RecyclerView.ViewHolder {
    public final NativeAdItemBinding binding;

    /**
     * The holder's item view is binding.root; binding is kept for later binds.
     */
    public CategoryAdHolder(NativeAdItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
