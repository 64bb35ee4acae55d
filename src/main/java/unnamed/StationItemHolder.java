package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the station search list (its own type, so the adapter can tell its rows apart).
 */
public final class StationItemHolder extends RecyclerView.ViewHolder {
    public final RadioItemBinding binding;

    public StationItemHolder(RadioItemBinding binding) {
        // The binding's root becomes the row view that the RecyclerView recycles.
        super(binding.root);
        this.binding = binding;
    }
}
