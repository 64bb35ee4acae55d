package unnamed;

import com.bumptech.glide.load.data.DataFetcher;

/**
 * Receives the data a ResourceFetcher loads, or the reason it failed.
 */
public interface FetchCallback extends DataFetcher.DataCallback<Object> {
}
