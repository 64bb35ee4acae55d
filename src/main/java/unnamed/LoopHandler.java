package unnamed;

/** Runs work on one looper's thread. */
public interface LoopHandler {
    boolean post(Runnable runnable);
}
