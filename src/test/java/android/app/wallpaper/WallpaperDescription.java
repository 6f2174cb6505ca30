package android.app.wallpaper;

/**
 * Test-only placeholder. Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in
 * its method signatures, which the SDK 35 android-all jar lacks, so WallpaperManager cannot even
 * be initialised under SDK 35 without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
