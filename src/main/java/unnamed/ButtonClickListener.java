/*
 * Adapts a ClickAction to View.OnClickListener, so each click on the view runs the action's
 * perform method.
 */
package unnamed;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final ClickAction clickHandler;

    public ButtonClickListener(ClickAction handler) {
        this.clickHandler = handler;
    }

    @Override
    public void onClick(View view) {
        this.clickHandler.perform();
    }
}
