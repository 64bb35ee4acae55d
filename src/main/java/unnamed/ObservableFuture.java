package unnamed;

import java.util.concurrent.Future;

/**
 * A future whose result another future can take over once it is done.
 */
public interface ObservableFuture<V> extends Future<V> {
}
