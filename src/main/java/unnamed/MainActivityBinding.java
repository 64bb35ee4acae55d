package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import com.normerio.radio.espana.R;

/**
 * Binding of activity_main; playerLayout is the expanded player (same object as playerControls).
 */
public final class MainActivityBinding extends PlayerLayoutBinding {
    public final PlayerControlsBinding playerLayout;

    public MainActivityBinding(View view) {
        super(view);
        this.playerLayout = this.playerControls;
    }

    public static MainActivityBinding inflate(LayoutInflater inflater) {
        return new MainActivityBinding(inflater.inflate(R.layout.activity_main, null, false));
    }
}
