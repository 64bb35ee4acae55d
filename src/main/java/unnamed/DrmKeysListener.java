package unnamed;

/** Told when DRM keys of a media period were loaded, restored or removed. */
public interface DrmKeysListener {
    /**
     * windowIndex and periodId name the media period the keys belong to.
     */
    void onDrmKeysLoaded(int windowIndex, PeriodId periodId);

    void onDrmKeysRestored(int windowIndex, PeriodId periodId);

    void onDrmKeysRemoved(int windowIndex, PeriodId periodId);
}
