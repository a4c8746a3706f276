package stickers.lol;

/**
 * Build constants (written by the Android build for an APK; this build has none). A release build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "stickers.lol";
}
