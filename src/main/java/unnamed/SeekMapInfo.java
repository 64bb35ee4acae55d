package unnamed;

/** A seek map handed to an extractor sink. */
public interface SeekMapInfo {
}
