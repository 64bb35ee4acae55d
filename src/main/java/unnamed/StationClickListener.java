package unnamed;

import android.view.View;

/**
 * Click on a station of the search list; the work is ClickActionListener's.
 */
public final class StationClickListener implements View.OnClickListener {
    public final ClickActionListener delegate;

    /**
     * Builds one ClickActionListener per listener, and every click goes to that same instance.
     */
    public StationClickListener(int kind, Object adapter, Object station) {
        this.delegate = new ClickActionListener(kind, adapter, station);
    }

    @Override
    public final void onClick(View v) {
        delegate.onClick(v);
    }
}
