package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the trends list (its own type, so the adapter can tell its rows apart).
 */
public final class TrendAdHolder extends RecyclerView.ViewHolder {
    public final NativeAdItemBinding binding;

    public TrendAdHolder(NativeAdItemBinding binding) {
        // Uses the native ad row binding, unlike TrendItemHolder, which uses the radio row.
        super(binding.root);
        this.binding = binding;
    }
}
