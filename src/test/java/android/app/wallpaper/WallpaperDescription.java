package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in a method signature,
 * and the SDK 35 jar lacks it; with this empty class the shadow loads, and setWallpaper runs.
 */
public final class WallpaperDescription {
}
