package unnamed;

import android.view.View;

/**
 * An OnClickListener that does nothing.
 */
public class NoOpClickListener implements View.OnClickListener {

    /**
     * The view argument is never read, so any view, even null, is accepted.
     */
    @Override
    public void onClick(View v) {
    }
}
