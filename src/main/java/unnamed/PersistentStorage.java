package unnamed;

/** Storage that outlives the process. */
public interface PersistentStorage {
}
