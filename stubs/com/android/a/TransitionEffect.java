/*
 * Stand-in for one page transition effect of the drawer (obfuscated as com.android.a.f), written
 * from its caller launcher/AppsCustomizePagedView: transformPage(int) calls
 * transformPages(this, page) for any effect but "Standard", then the paged view's own transform.
 * The int is the centre of the visible area in the paged view's scroll coordinates (scroll x plus
 * half the width), the value a paged view hands its page transform while it scrolls.
 */
package com.android.a;

import android.view.ViewGroup;

public interface TransitionEffect {

    /** Transforms every page (child) of pagedView for the given screen centre. */
    void transformPages(ViewGroup pagedView, int screenCenter);
}
