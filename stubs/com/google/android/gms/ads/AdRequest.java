// Stand-in for the Google Mobile Ads SDK (not served here): a plain ad request; nothing is fetched.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
