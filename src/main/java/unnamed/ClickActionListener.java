/*
 * Click listener whose behaviour depends on kind: kind 0 runs a wrapped listener and then
 * dismisses a Snackbar, while any other kind asks the adapter's activity to fetch details for the
 * clicked station. Payload and source are untyped, so each kind relies on its constructor caller
 * passing objects of the types cast here.
 */
package unnamed;

import android.view.View;

import com.normerio.radio.espana.activities.MainActivity;
import com.normerio.radio.espana.adapter.StationListAdapter;
import com.normerio.radio.espana.model.GetCountriesResponse;
import com.google.android.material.snackbar.Snackbar;

import timber.log.Timber;

public final class ClickActionListener implements View.OnClickListener {

    public final int kind;
    public final Object payload;
    public final Object source;

    public ClickActionListener(int kind, Object source, Object payload) {
        this.kind = kind;
        this.source = source;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        Object argument = this.payload;
        Object action = this.source;
        switch (this.kind) {
            // The wrapped action runs first, and the Snackbar is dismissed only if that call
            // returns without throwing.
            case 0:
                ((View.OnClickListener) argument).onClick(view);
                ((Snackbar) action).dismiss();
                return;
            default:
                MainActivity mainActivity = ((StationListAdapter) action).mainActivity;
                // With no activity attached to the adapter the click does nothing. Exceptions from
                // fetchStationDetails are caught and logged by the inner handler, so the outer
                // catch only sees failures from the logging call before it.
                if (mainActivity != null) {
                    GetCountriesResponse.Station station = (GetCountriesResponse.Station) argument;
                    Timber.tag("DEBUG_RADIO_CLICK").d("openStation called with station: %s", station.getStationId());
                    try {
                        Timber.tag("DEBUG_RADIO_CLICK").d("openPlayerStation called with station: %s", station.getStationId());
                        try {
                            mainActivity.fetchStationDetails(station);
                        } catch (Exception e) {
                            Timber.tag("DEBUG_RADIO_CLICK").e(e, "Error in openPlayerStation");
                        }
                    } catch (Exception e) {
                        Timber.tag("DEBUG_RADIO_CLICK").e(e, "Error in openStation");
                    }
                    return;
                }
        }
    }
}
