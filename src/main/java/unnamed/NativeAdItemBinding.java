/*
 * Inflates item_native_ad under a parent without attaching it, and fails fast with a
 * NullPointerException naming the id when the fl_native_ad frame is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normerio.radio.espana.R;

/**
 * Ad row of the station lists: a frame the native ad template is put into.
 */
public final class NativeAdItemBinding {
    public final View root;
    public final View adContainer;

    public NativeAdItemBinding(View root, View adContainer) {
        this.root = root;
        this.adContainer = adContainer;
    }

    public static NativeAdItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing parent lets the row take layout params from it; attaching is left to the caller.
        View view = inflater.inflate(R.layout.item_native_ad, parent, false);
        View container = view.findViewById(R.id.fl_native_ad);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.fl_native_ad)));
        }
        return new NativeAdItemBinding(view, container);
    }
}
