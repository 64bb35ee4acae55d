package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the trends list (its own type, so the adapter can tell its rows apart).
 */
public final class TrendItemHolder extends RecyclerView.ViewHolder {
    public final RadioItemBinding binding;

    public TrendItemHolder(RadioItemBinding binding) {
        // Same radio row binding as StationItemHolder. Only the holder type tells the two apart.
        super(binding.root);
        this.binding = binding;
    }
}
