/*
 * Stand-in for the factory of the drawer's page transition effects (obfuscated as com.android.a.d),
 * written from its caller launcher/AppsCustomizePagedView.loadTransitionEffect:
 * getInstance(forceUpdate).getEffect(SettingsPrefs.getTransitionEffect(name)) gives the effect
 * (TransitionEffect) applied to the pages while they scroll, or null, for which the paged view
 * keeps its standard transform.
 * Effects by name: "Zoom", "Circle", "CircleSpeedy", "Cube", "Tablet"; any other name (and
 * "Standard") gives null. getInstance(true) drops the effects made so far and makes them again.
 */
package com.android.a;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

public final class TransitionEffectFactory {

    private static TransitionEffectFactory instance;

    private final HashMap<String, TransitionEffect> effects = new HashMap<String, TransitionEffect>();

    private TransitionEffectFactory() {
    }

    public static synchronized TransitionEffectFactory getInstance(boolean forceUpdate) {
        if (instance == null || forceUpdate) {
            instance = new TransitionEffectFactory();
        }
        return instance;
    }

    public synchronized TransitionEffect getEffect(String name) {
        if (name == null) {
            return null;
        }
        TransitionEffect effect = effects.get(name);
        if (effect == null) {
            effect = create(name);
            if (effect != null) {
                effects.put(name, effect);
            }
        }
        return effect;
    }

    private static TransitionEffect create(String name) {
        switch (name) {
            case "Zoom":
                return new Zoom();
            case "Circle":
                return new Circle(30f);
            case "CircleSpeedy":
                return new Circle(60f);
            case "Cube":
                return new Cube();
            case "Tablet":
                return new Tablet();
            default:
                return null;
        }
    }

    /**
     * Walks the pages and hands each its scroll progress: 0 when the page is centred, 1 when it
     * lies one page width to the left of the centre, -1 one page width to the right (clamped).
     */
    private abstract static class Effect implements TransitionEffect {

        @Override
        public final void transformPages(ViewGroup pagedView, int screenCenter) {
            float cameraDistance = pagedView.getResources().getDisplayMetrics().density * 8000f;
            for (int i = 0; i < pagedView.getChildCount(); i++) {
                View page = pagedView.getChildAt(i);
                int width = page.getMeasuredWidth();
                if (width == 0) {
                    continue;
                }
                float progress = (screenCenter - (page.getLeft() + width / 2f)) / width;
                progress = Math.max(-1f, Math.min(1f, progress));
                // Every effect starts from the untransformed page, so switching effects leaves
                // nothing of the previous one behind.
                page.setTranslationX(0f);
                page.setTranslationY(0f);
                page.setRotation(0f);
                page.setRotationY(0f);
                page.setScaleX(1f);
                page.setScaleY(1f);
                page.setAlpha(1f);
                page.setPivotX(width / 2f);
                page.setPivotY(page.getMeasuredHeight() / 2f);
                page.setCameraDistance(cameraDistance);
                transform(page, progress);
                page.setVisibility(page.getAlpha() == 0f ? View.INVISIBLE : View.VISIBLE);
            }
        }

        abstract void transform(View page, float progress);
    }

    /** Pages shrink and fade as they leave the centre. */
    private static final class Zoom extends Effect {
        @Override
        void transform(View page, float progress) {
            float scale = 1f - 0.2f * Math.abs(progress);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(1f - 0.6f * Math.abs(progress));
        }
    }

    /** Pages turn like cards on a wheel around a point below them, by maxAngle per page. */
    private static final class Circle extends Effect {
        private final float maxAngle;

        Circle(float maxAngle) {
            this.maxAngle = maxAngle;
        }

        @Override
        void transform(View page, float progress) {
            page.setPivotY(page.getMeasuredHeight() * 1.5f);
            page.setRotation(-maxAngle * progress);
        }
    }

    /** Pages are the faces of a cube turning around the edge they share. */
    private static final class Cube extends Effect {
        @Override
        void transform(View page, float progress) {
            page.setPivotX(progress > 0f ? page.getMeasuredWidth() : 0f);
            page.setRotationY(-90f * progress);
        }
    }

    /** Pages tilt about their vertical centre line as they leave the centre. */
    private static final class Tablet extends Effect {
        @Override
        void transform(View page, float progress) {
            page.setRotationY(-35f * progress);
        }
    }
}
