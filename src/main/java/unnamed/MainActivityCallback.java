/*
 * One callback object serves several MainActivity listener interfaces, and each implemented method
 * forwards to the activity. onAction branches on the kind code given at construction: kinds 3 and
 * 4 start radio playback and log any exception, kind 7 shows the top hits and genres list, and
 * every other kind shows the sleep timer screen. The remaining methods handle consent, banner
 * loading, request errors and update-state changes whatever the kind.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.normerio.radio.espana.activities.MainActivity;
import com.normerio.radio.espana.fragment.ListTopHitsAndMusicalGenres;
import com.normerio.radio.espana.fragment.SleepTimerFragment;
import com.sanojpunchihewa.updatemanager.UpdateManager;

import five.star.me.R;

import timber.log.Timber;

public final class MainActivityCallback implements CompletionListener, UpdateManager.UpdateStateListener, ConsentFormCallback, ActionCallback, RequestErrorListener {
    public final int kind;
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public void onAction() {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 3: {
                try {
                    // An exception from playRadio is logged and not rethrown, so a playback
                    // failure does not escape this callback.
                    mainActivity.playRadio();
                } catch (Exception e) {
                    Timber.e(e, "Error in playRadio from interstitial callback");
                }
                return;
            }
            case 4: {
                try {
                    mainActivity.playRadio();
                } catch (Exception e) {
                    Timber.e(e, "Error in playRadio from safe interstitial callback");
                }
                return;
            }
            case 7: {
                // Replaces whatever fragment is in R.id.container. The commit below lets the
                // switch go ahead even after the activity state has been saved.
                FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, new ListTopHitsAndMusicalGenres());
                // The transaction is committed allowing state loss.
                transaction.commitAllowingStateLoss();
                return;
            }
            // Any kind other than 3, 4 and 7 lands here, so an unexpected code opens the sleep
            // timer.
            default: {
                FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, new SleepTimerFragment());
                transaction.commitAllowingStateLoss();
                return;
            }
        }
    }

    public void onConsentInfoUpdated(ConsentError error) {
        MainActivity mainActivity = this.activity;
        // A non-null error is only logged, and the ads check below still runs.
        if (error != null) {
            Timber.tag("MainActivity").w("%s: %s", error.errorCode, error.message);
        }
        // Ads start only when the consent information allows ad requests.
        if (mainActivity.consentManager.consentInformation.canRequestAds()) {
            mainActivity.initAds();
        }
    }

    @Override
    public void onComplete() {
        // Retries only while no top banner exists, so a banner that has already loaded is not
        // replaced.
        if (this.activity.topAdView == null) {
            Timber.d("Reintentando cargar banner adaptativo");
            this.activity.loadTopBanner();
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        MainActivity mainActivity = this.activity;
        // Only a failure on the first page hides the spinner and toggles the empty view from the
        // current station count. Failures on later pages change nothing on screen.
        if (mainActivity.searchPage == 0) {
            mainActivity.binding.content.listSection.progressBar.setVisibility(View.GONE);
            int size = mainActivity.stationList.size();
            ListSectionBinding listSection = mainActivity.binding.content.listSection;
            ViewStateHelper.updateEmptyState(listSection.recyclerView, listSection.emptyView, size);
        }
    }

    @Override
    public void onStateChanged(UpdateManager.UpdateState updateState) {
        Timber.tag(this.activity.getClass().getName()).d("Estado: %s", updateState);
    }
}
