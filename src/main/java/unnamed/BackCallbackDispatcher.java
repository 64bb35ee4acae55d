/*
 * Routes a platform back-invoked event to one of four target types picked by the integer kind, so
 * one callback class serves several handlers; the target is cast to the matching type only when
 * the event fires.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import com.google.android.material.motion.MaterialBackHandler;

public final class BackCallbackDispatcher implements OnBackInvokedCallback {
    public final int kind;
    public final Object target;

    public BackCallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onBackInvoked() {
        switch (this.kind) {
            case 0:
                ((BackInvokeTarget) this.target).handleBack();
                return;
            case 1:
                ((MaterialBackHandler) this.target).handleBackInvoked();
                return;
            case 2:
                ((ActionCallback) this.target).invoke();
                return;
            // Any kind other than 0, 1 or 2 treats the target as a Runnable.
            default:
                ((Runnable) this.target).run();
                return;
        }
    }
}
