package unnamed;

import android.os.Bundle;

import androidx.media3.common.text.Cue;

import com.google.common.base.Function;

/** Maps one value to another; kind 18 turns a Cue into its serializable Bundle. */
public final class MappingFunction implements Function<Object, Bundle> {
    public final int kind;

    public MappingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Bundle apply(Object input) {
        // Only kind 18 is handled; another kind throws on first apply, not at construction.
        if (kind == 18) {
            return ((Cue) input).toSerializableBundle();
        }
        throw new IllegalStateException("Unknown mapping kind " + kind);
    }
}
