/*
 * Stand-in for com.a.a.ad, the obfuscated entry point of the image loader used by the wallpaper
 * store (launcher/theme/store/WallpaperLocalAdapter, WallpaperPagerAdapter), written from its
 * callers: ad.a(context).a(uri) starts a request (aq). It hands on to Picasso 2.5.2.
 */
package com.a.a;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Picasso;

public final class ad {

    private final Picasso picasso;

    private ad(Picasso picasso) {
        this.picasso = picasso;
    }

    /** The loader of the application (Picasso keeps one per process). */
    public static ad a(Context context) {
        return new ad(Picasso.with(context));
    }

    /** Starts a request for the image at uri (a file or an http address). */
    public aq a(Uri uri) {
        return new aq(picasso.load(uri));
    }
}
