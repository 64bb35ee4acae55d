package unnamed;

/**
 * A deferred action. It is also an AdDismissListener, so the action runs once the ad is over.
 */
public interface ActionCallback extends AdDismissListener {
    void onAction();

    @Override
    default void onAdFinished() {
        onAction();
    }

    /**
     * Like onAdFinished, this just runs onAction, with no ad check.
     */
    default void invoke() {
        onAction();
    }
}
