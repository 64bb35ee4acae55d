package unnamed;

import android.content.Context;
import android.os.Handler;

import androidx.media3.common.C;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.upstream.BandwidthMeter;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import com.google.common.collect.ImmutableList;

import java.util.Map;

/**
 * Bandwidth meter shared by the players: a media3 DefaultBandwidthMeter started from the given
 * initial bitrate estimates (network type to bits per second). Estimates set to C.TIME_UNSET count
 * as unset, so those network types use the estimate of type 0 (unknown).
 */
public final class PlayerTimeoutConfig implements BandwidthMeter {
    /**
     * media3's built-in WiFi estimates list, exposed for callers; the constructor never reads it.
     */
    public static final ImmutableList defaultEntries = DefaultBandwidthMeter.DEFAULT_INITIAL_BITRATE_ESTIMATES_WIFI;
    public static PlayerTimeoutConfig instance;

    private final DefaultBandwidthMeter meter;

    /**
     * context lets the meter follow changes of the network type.
     */
    public PlayerTimeoutConfig(Context context, Map<Integer, Long> initialBitrateEstimates) {
        DefaultBandwidthMeter.Builder builder = new DefaultBandwidthMeter.Builder(context);
        for (Map.Entry<Integer, Long> entry : initialBitrateEstimates.entrySet()) {
            Long estimate = entry.getValue();
            // A null value or C.TIME_UNSET leaves that network type unset in the builder.
            if (estimate != null && estimate != C.TIME_UNSET) {
                builder.setInitialBitrateEstimate(entry.getKey(), estimate);
            }
        }
        this.meter = builder.build();
    }

    @Override
    public long getBitrateEstimate() {
        // Every BandwidthMeter call goes to the one wrapped meter, so estimates and listeners
        // share its state.
        return meter.getBitrateEstimate();
    }

    @Override
    public long getTimeToFirstByteEstimateUs() {
        return meter.getTimeToFirstByteEstimateUs();
    }

    @Override
    public TransferListener getTransferListener() {
        return meter.getTransferListener();
    }

    @Override
    public void addEventListener(Handler eventHandler, EventListener eventListener) {
        meter.addEventListener(eventHandler, eventListener);
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        meter.removeEventListener(eventListener);
    }
}
