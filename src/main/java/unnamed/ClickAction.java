package unnamed;

/**
 * An action run on a click.
 */
public interface ClickAction {
    /**
     * Takes no arguments; any state it needs lives in the implementation.
     */
    void perform();
}
