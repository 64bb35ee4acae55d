package unnamed;

/** A DRM provisioning request: the provisioning server URL and the signed request data. */
public final class ProvisionRequest {
    public final String defaultUrl;
    public final byte[] data;

    /**
     * Keeps the given array itself, not a copy, so later changes to it show through data.
     */
    public ProvisionRequest(String defaultUrl, byte[] data) {
        this.defaultUrl = defaultUrl;
        this.data = data;
    }
}
