package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the category stations list (its own type, so the adapter can tell its rows apart).
 */
public final class CategoryItemHolder extends RecyclerView.ViewHolder {
    public final RadioItemBinding binding;

    /**
     * The holder's item view is binding.root; binding is kept for later binds.
     */
    public CategoryItemHolder(RadioItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
