/*
 * Inflates activity_main without a parent, so the root is not attached anywhere, and hands it to
 * the PlayerLayoutBinding constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import com.normerio.radio.espana.R;

/**
 * Binding of activity_main.
 */
public final class MainActivityBinding extends PlayerLayoutBinding {
    public MainActivityBinding(View view) {
        super(view);
    }

    public static MainActivityBinding inflate(LayoutInflater inflater) {
        return new MainActivityBinding(inflater.inflate(R.layout.activity_main, null, false));
    }
}
