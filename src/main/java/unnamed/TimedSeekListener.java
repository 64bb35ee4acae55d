/*
 * Callback interface that receives a seek time in milliseconds.
 */
package unnamed;

public interface TimedSeekListener extends BaseCallback {
    void onSeekTime(long positionMs);
}
