package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import timber.log.Timber;

/**
 * Small callback chosen by kind: 2 pads a view by the system bars, 3 is told when an app open ad
 * display is over (nothing more to do then).
 */
public final class CallbackToken implements OnApplyWindowInsetsListener, ShowAdCompleteListener {
    public final int kind;

    public CallbackToken(int kind) {
        this.kind = kind;
    }

    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Only kind 2 pads; the bar sizes replace the view's own padding.
        if (this.kind == 2) {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        }
        // Returned unconsumed, so child views still receive the insets.
        return insets;
    }

    @Override
    public final void onShowAdComplete() {
        Timber.tag("AppOpenAdManager").d("App open ad display complete");
    }
}
