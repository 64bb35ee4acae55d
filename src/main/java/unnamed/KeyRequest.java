package unnamed;

/** A DRM license request: the server URL the content names (may be empty) and the request body. */
public final class KeyRequest {
    public final String licenseServerUrl;
    /**
     * The caller's array is kept, not copied, so later changes to it show here.
     */
    public final byte[] data;

    public KeyRequest(String licenseServerUrl, byte[] data) {
        this.licenseServerUrl = licenseServerUrl;
        this.data = data;
    }
}
