package unnamed;

import android.view.KeyEvent;
import android.view.View;

import timber.log.Timber;

/**
 * Key listener of the list screens' root views. It only logs Back and lets it through, so the
 * activity's back handling still navigates.
 */
public class KeyHandler implements View.OnKeyListener {
    public final int kind;

    public KeyHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-up half of Back is logged, so one press logs once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            Timber.tag("KeyHandler").d("Back pressed (kind %d)", this.kind);
        }
        // False for every key, so no key is ever consumed here.
        return false;
    }
}
