// Test-only: Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which SDK 35 lacks,
// so WallpaperManager can't load under Robolectric without this empty class of the same name.
package android.app.wallpaper;

/**
 * Nothing uses its members; only this name in this package has to load.
 */
public final class WallpaperDescription {
}
