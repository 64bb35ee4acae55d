// Stand-in for the Google User Messaging Platform (UMP) consent SDK (not served here): the SDK's
// internal ConsentInformation class, which UserMessagingPlatform hands out. canRequestAds()
// answers from the consent state; an update succeeds at once and settles an unknown state as
// "not required" (no region asks for consent here).
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

public final class zzj implements ConsentInformation {
    private int consentStatus;

    public zzj(int consentStatus) {
        this.consentStatus = consentStatus;
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        // No request is made here; the SDK asks its server and may call onFailure.
        synchronized (this) {
            if (consentStatus == ConsentStatus.UNKNOWN) {
                consentStatus = ConsentStatus.NOT_REQUIRED;
            }
        }
        Log.d("ConsentInformation", "Consent info updated, status " + getConsentStatus());
        if (onSuccess != null) {
            onSuccess.onConsentInfoUpdateSuccess();
        }
    }

    @Override
    public synchronized boolean canRequestAds() {
        return consentStatus == ConsentStatus.OBTAINED || consentStatus == ConsentStatus.NOT_REQUIRED;
    }

    @Override
    public synchronized int getConsentStatus() {
        return consentStatus;
    }

    public synchronized void setConsentStatus(int consentStatus) {
        this.consentStatus = consentStatus;
    }
}
