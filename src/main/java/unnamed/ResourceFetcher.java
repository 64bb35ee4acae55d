package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

/**
 * Loads the data of one resource and reports it to a callback.
 */
public interface ResourceFetcher {
    void cancel();

    void cleanup();

    Class getDataClass();

    DataSource getDataSource();

    /**
     * Delivers the loaded data, or the failure, through callback.
     */
    void loadData(Priority priority, FetchCallback callback);
}
