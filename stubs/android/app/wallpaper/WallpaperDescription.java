// Empty stand-in: Robolectric 4.18.1's WallpaperManager shadow names this class, which
// android-all 15 lacks, so WallpaperManager cannot load under it without this.
package android.app.wallpaper;

public class WallpaperDescription {
}
