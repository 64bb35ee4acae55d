package unnamed;

import androidx.media3.extractor.Extractor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Finds the constructor of an optional extension extractor: kind 15 is the native FLAC extractor
 * (only when its library is available), kind 16 the MIDI extractor.
 */
public final class ConstructorLookup {
    public final int kind;

    public ConstructorLookup(int kind) {
        this.kind = kind;
    }

    /** Returns null when the extension is present but unusable. */
    public Constructor<? extends Extractor> getConstructor() throws ReflectiveOperationException {
        // Only an unavailable FLAC library gives null. A missing extension class makes
        // Class.forName throw, which reaches the caller as a ReflectiveOperationException.
        switch (kind) {
            case 15: {
                Class<?> library = Class.forName("androidx.media3.decoder.flac.FlacLibrary");
                Method isAvailable = library.getMethod("isAvailable");
                // Boolean.TRUE.equals also treats a null result as unavailable, so no constructor
                // is returned unless the library reports true.
                if (!Boolean.TRUE.equals(isAvailable.invoke(null))) {
                    return null;
                }
                // The FLAC extractor is built with an int flags argument, the MIDI extractor with
                // no arguments.
                return Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                        .asSubclass(Extractor.class)
                        .getConstructor(int.class);
            }
            case 16:
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor")
                        .asSubclass(Extractor.class)
                        .getConstructor();
            default:
                throw new IllegalArgumentException("Unknown extension kind " + kind);
        }
    }
}
