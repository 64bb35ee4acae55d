package unnamed;

/** StationPreferences under the name MediaPlayerService uses (get). */
public final class PreferenceProvider extends StationPreferences {

    /**
     * Private; only the inherited static members of StationPreferences are used.
     */
    private PreferenceProvider() {
    }
}
