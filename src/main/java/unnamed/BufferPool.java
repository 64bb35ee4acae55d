package unnamed;

/**
 * Size note kept by the service next to its buffer target; nothing reads buffers from it.
 */
public final class BufferPool {

    public final int size;

    public BufferPool(int size) {
        this.size = size;
    }
}
