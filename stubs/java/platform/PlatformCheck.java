package platform;

/**
 * Stand-in for the system SDK's platform check (not served here): whether a setting is served by
 * the vendor hub. No hub runs here, so none is.
 */
public final class PlatformCheck {
    private PlatformCheck() {
    }

    public static boolean isThub(String key) {
        return false;
    }

    /** The settings the app asks about. */
    public static final class SettingKeys {
        public static final String IME_ENABLED = "ime_enabled";

        private SettingKeys() {
        }
    }
}
