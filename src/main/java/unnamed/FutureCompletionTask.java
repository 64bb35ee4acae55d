package unnamed;

public final class FutureCompletionTask implements Runnable {
    public final BaseFuture future;
    public final ObservableFuture source;

    public FutureCompletionTask(BaseFuture future, ObservableFuture source) {
        this.future = future;
        this.source = source;
    }

    @Override
    public final void run() {
        // Only completes the future while this task is still its pending value
        if (future.value != this) {
            return;
        }
        // The CAS ensures that only one completer wins; complete runs listeners once, for that
        // winner only.
        if (BaseFuture.ATOMIC_HELPER.compareAndSetValue(future, this, BaseFuture.getFutureValue(source))) {
            BaseFuture.complete(future);
        }
    }
}
