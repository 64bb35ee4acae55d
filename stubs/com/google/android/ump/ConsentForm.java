// Stand-in for the Google User Messaging Platform (UMP) consent SDK (not served here): the consent form type and its dismissal listener.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
