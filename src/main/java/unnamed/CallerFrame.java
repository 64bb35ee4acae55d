package unnamed;

/**
 * A frame of a chain of suspended calls; getCallerFrame is the frame that called it, or null.
 */
public interface CallerFrame {
    /**
     * Following getCallerFrame until null walks the whole chain.
     */
    CallerFrame getCallerFrame();
}
