/*
 * Stand-in for com.a.a.aq, the obfuscated request builder of the image loader, written from its
 * callers (launcher/theme/store/WallpaperLocalAdapter, WallpaperPagerAdapter): a() loads without
 * placeholder, a(Drawable) shows a placeholder, a(w, h) resizes, c() crops to the centre of that
 * size, a(ImageView) and a(ImageView, j) load into the view (the latter reporting to j).
 * It hands on to Picasso 2.5.2's RequestCreator.
 */
package com.a.a;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

public final class aq {

    private final RequestCreator request;

    aq(RequestCreator request) {
        this.request = request;
    }

    public aq a() {
        request.noPlaceholder();
        return this;
    }

    public aq a(Drawable placeholder) {
        request.placeholder(placeholder);
        return this;
    }

    public aq a(int width, int height) {
        request.resize(width, height);
        return this;
    }

    public aq c() {
        request.centerCrop();
        return this;
    }

    public void a(ImageView target) {
        request.into(target);
    }

    public void a(ImageView target, final j callback) {
        request.into(target, new Callback() {
            @Override
            public void onSuccess() {
                callback.b();
            }

            @Override
            public void onError() {
                callback.a();
            }
        });
    }
}
