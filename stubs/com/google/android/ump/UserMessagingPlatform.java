// Stand-in for the Google User Messaging Platform (UMP) consent SDK (not served here): the entry point; one consent state per process, the form
// flow completes at once (a required consent counts as obtained, the listener gets null).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.consent_sdk.zzj;

public final class UserMessagingPlatform {
    private static zzj consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new zzj(ConsentInformation.ConsentStatus.UNKNOWN);
        }
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        zzj info = (zzj) getConsentInformation(activity);
        if (info.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            Log.d("UserMessagingPlatform", "Consent form completed");
            // No form is shown here; the SDK displays it and waits for the user.
            info.setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
        }
        if (listener != null) {
            listener.onConsentFormDismissed(null);
        }
    }
}
