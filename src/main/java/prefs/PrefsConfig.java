package prefs;

public final class PrefsConfig {
    /**
     * Preferences file of this process; other processes get "share_" plus their name.
     */
    public static String prefsName = "share_data";
}
