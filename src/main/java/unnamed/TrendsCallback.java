/*
 * Handles the trends reply on the main thread: a successful reply goes to the fragment's parser,
 * any other is logged, and the progress bar is hidden either way while the fragment is still
 * shown.
 */
package unnamed;

import android.view.View;

import com.normerio.radio.espana.fragment.TrendRadiosFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

/**
 * Reply handler of the trends list; it is the one place the trends progress bar is hidden.
 */
public final class TrendsCallback implements Callback {
    public final TrendRadiosFragment fragment;

    public TrendsCallback(TrendRadiosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // If onMainThread reports false, this pass stops and the given lambda, which repeats the
        // call, is left to run it.
        if (!ResponseCallback.onMainThread(() -> onResponse(call, response))) {
            return;
        }
        // A detached fragment or a released binding leaves no view to update, so the reply is
        // dropped.
        if (!this.fragment.isAdded() || this.fragment.binding == null) {
            return;
        }
        // Parsing errors are caught so the progress bar below is still hidden.
        try {
            if (response.isSuccessful()) {
                TrendRadiosFragment.handleResponse(this.fragment, response);
            } else {
                Timber.tag("TrendRadiosFragment").e("Trends failed: HTTP %d", response.code());
            }
        } catch (Exception e) {
            Timber.tag("TrendRadiosFragment").e(e, "Error reading trends");
        }
        this.fragment.binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        if (!ResponseCallback.onMainThread(() -> onFailure(call, t))) {
            return;
        }
        Timber.tag("TrendRadiosFragment").e(t, "Trends request failed");
        // The failure is logged before this check, so it is recorded even after the screen is
        // gone.
        if (this.fragment.isAdded() && this.fragment.binding != null) {
            this.fragment.binding.progressBar.setVisibility(View.GONE);
        }
    }
}
