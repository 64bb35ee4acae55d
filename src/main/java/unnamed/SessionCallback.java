package unnamed;

/** Told when audio output is about to become noisy (headphones unplugged). */
public interface SessionCallback {
    /**
     * Fired before sound would switch to the device speaker.
     */
    void onAudioBecomingNoisy();
}
