package unnamed;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import timber.log.Timber;

/**
 * Asks for the user's ads consent (UMP) and tells whether ads may be requested.
 */
public final class ConsentManager {
    public final ConsentInformation consentInformation;

    public ConsentManager(Activity activity) {
        // Uses the application context, so the manager doesn't keep the activity.
        this.consentInformation = UserMessagingPlatform.getConsentInformation(activity.getApplicationContext());
    }

    /**
     * Updates the consent info and shows the form if one is required; callback runs at the end
     * with the error, or null.
     */
    public final void gatherConsent(Activity activity, ConsentFormCallback callback) {
        try {
            ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
            // After an update, the form shows only if required, then the callback gets its error
            // or null. A failed update goes straight to the callback.
            consentInformation.requestConsentInfoUpdate(activity, params,
                    () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                            formError -> callback.onConsentInfoUpdated(wrap(formError))),
                    formError -> callback.onConsentInfoUpdated(wrap(formError)));
        } catch (Exception e) {
            Timber.tag("ConsentManager").e(e, "Error gathering consent");
            // The message is the text "null" when the exception has none.
            callback.onConsentInfoUpdated(new ConsentError(-1, String.valueOf(e.getMessage())));
        }
    }

    public final boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    /**
     * A null FormError means success and stays null.
     */
    static ConsentError wrap(FormError error) {
        return error == null ? null : new ConsentError(error.getErrorCode(), error.getMessage());
    }
}
