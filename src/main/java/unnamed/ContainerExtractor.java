/*
 * Wraps a media3 Extractor and forwards each overridden Extractor call to it unchanged, so
 * subclasses only choose which media3 extractor to build and pass to the constructor. Sniffing,
 * init, reading, seeking and release all act on the delegate's own state.
 */
package unnamed;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SniffFailure;

import java.io.IOException;
import java.util.List;

/** An extractor of the default list; the container parsing is done by the wrapped media3 extractor. */
public class ContainerExtractor implements Extractor {
    public final Extractor delegate;

    public ContainerExtractor(Extractor delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        return delegate.sniff(input);
    }

    @Override
    public List<SniffFailure> getSniffFailureDetails() {
        return delegate.getSniffFailureDetails();
    }

    @Override
    public void init(ExtractorOutput output) {
        delegate.init(output);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        // The delegate's result code is returned as is; when it asks for a seek, the delegate has
        // already set seekPosition.
        return delegate.read(input, seekPosition);
    }

    @Override
    public void seek(long position, long timeUs) {
        delegate.seek(position, timeUs);
    }

    @Override
    public void release() {
        delegate.release();
    }

    @Override
    public Extractor getUnderlyingImplementation() {
        // Asks the delegate rather than returning this, so callers reach the innermost media3
        // extractor, not this wrapper.
        return delegate.getUnderlyingImplementation();
    }
}
