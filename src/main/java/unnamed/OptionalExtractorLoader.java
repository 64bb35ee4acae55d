/*
 * Wraps an optional extractor class in a ContainerExtractor. The constructor is looked up lazily
 * on the first load and cached, including a lookup that found nothing. Each load then builds a
 * fresh extractor from the given arguments.
 */
package unnamed;

import androidx.media3.extractor.Extractor;

import java.lang.reflect.Constructor;

import timber.log.Timber;

/**
 * Loads an extension extractor by reflection, once. When the app was built without the extension,
 * load returns null.
 */
public final class OptionalExtractorLoader {
    private final ConstructorLookup lookup;
    /**
     * Set before the lookup runs, so the lookup is never repeated. A missing class, or an error
     * rethrown below, leaves constructor null for every later call.
     */
    private boolean loaded;
    private Constructor<? extends Extractor> constructor;

    public OptionalExtractorLoader(ConstructorLookup lookup) {
        this.lookup = lookup;
    }

    public ContainerExtractor load(Object... constructorParams) {
        Constructor<? extends Extractor> extractorConstructor = loadConstructor();
        if (extractorConstructor == null) {
            return null;
        }
        try {
            // Instantiation failures, such as wrong arguments or a throwing constructor, are
            // wrapped rather than reported as a missing extension.
            return new ContainerExtractor(extractorConstructor.newInstance(constructorParams));
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    /**
     * Synchronized so that concurrent first loads perform the lookup only once.
     */
    private synchronized Constructor<? extends Extractor> loadConstructor() {
        if (!loaded) {
            loaded = true;
            try {
                constructor = lookup.getConstructor();
            } catch (ClassNotFoundException e) {
                // Expected when the app is built without the extension.
                Timber.tag("OptionalExtractorLoader").d("Extension %d not present", lookup.kind);
            } catch (Exception e) {
                throw new RuntimeException("Error instantiating extension", e);
            }
        }
        return constructor;
    }
}
