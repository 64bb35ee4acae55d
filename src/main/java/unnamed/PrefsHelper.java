package unnamed;

/** StationPreferences under the name NowPlayingController uses (getString). */
public final class PrefsHelper extends StationPreferences {

    /**
     * Private; only inherited static members such as getString are reached.
     */
    private PrefsHelper() {
    }
}
