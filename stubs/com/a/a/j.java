/*
 * Stand-in for com.a.a.j, the obfuscated load callback of the image loader, written from its
 * implementer launcher/theme/store/WallpaperLoadCallback: a() when the image failed to load
 * (shows the error), b() when it is in the view (copies or marks the wallpaper).
 */
package com.a.a;

public interface j {

    void a();

    void b();
}
