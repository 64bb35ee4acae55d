package unnamed;

/**
 * Called when consent gathering has finished; error is null on success.
 */
public interface ConsentFormCallback {
    /**
     * gatherConsent calls it on each of its end paths.
     */
    void onConsentInfoUpdated(ConsentError error);
}
