// Stand-in for the Google Mobile Ads SDK (not served here): the start-up status (no mediation adapters here).
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
