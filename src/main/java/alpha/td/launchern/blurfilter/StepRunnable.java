/*
 * Plays the sidebar demo in teaching mode. It hides the text screen, forces the toucher on if it
 * was off, and slides the phone image in from the left, at the height of the configured sidebar.
 * Forty WidthUpdater runs, spaced 50 ms apart, keep the arrow's width tied to the phone's position
 * during the 2000 ms slide. OverlayRunnable follows at 2000 ms and carries the toucher state read
 * before the change, so the later steps and dismiss can restore it.
 */
package alpha.td.launchern.blurfilter;

import alpha.td.launchern.launcher.BounceInterpolator;
import alpha.td.launchern.launcher.Launcher;
import alpha.td.launchern.launcher.LauncherSetting;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.sidebar.SidebarConfig;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

final class StepRunnable implements Runnable {

    final TeachingView teachingView;

    StepRunnable(TeachingView teachingView) {
        this.teachingView = teachingView;
    }

    public final void run() {
        if (Launcher.teachingMode) {
            teachingView.rootView.setVisibility(View.GONE);
            teachingView.hintLayer.setVisibility(View.GONE);
            teachingView.phoneImage.setVisibility(View.VISIBLE);
            teachingView.arrowImage.setVisibility(View.VISIBLE);
            teachingView.tapImage.setVisibility(View.GONE);
            teachingView.swipeImage.setVisibility(View.GONE);
            teachingView.titleText.setVisibility(View.VISIBLE);
            // Read before the switch below. A false value travels through OverlayRunnable to
            // SettingsRunnable, and toucherForced gives dismiss the same information.
            boolean flag = SettingsPrefs.isToucherEnabled(teachingView.launcher);
            if (!flag) {
                LauncherSetting.setToucherEnabled(teachingView.launcher, true);
                teachingView.toucherForced = true;
            }
            DisplayMetrics displaymetrics = new DisplayMetrics();
            teachingView.windowManager.getDefaultDisplay().getMetrics(displaymetrics);
            int i = displaymetrics.heightPixels;
            int j = displaymetrics.widthPixels;
            SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(teachingView.launcher);
            SidebarConfig sidebarconfig = SidebarConfig.getInstance(teachingView.launcher);
            // A position or size of zero is treated as not loaded, so the config is read from the
            // default preferences first.
            if (sidebarconfig.position == 0 || sidebarconfig.size == 0)
                sidebarconfig.load(teachingView.launcher, sharedpreferences);
            int k = sidebarconfig.position;
            int i1 = sidebarconfig.size;
            // vertical offset from the screen centre to the sidebar position (percent of screen height)
            int j1 = -i / 2 + i1 / 2 + k * (i / 100) + (int) ((float) teachingView.phoneImage.getHeight() / 2.0F);
            // Vertical placement is fixed at j1. For example, a height of 2000 with size 200 and
            // position 30 gives -1000 + 100 + 30 * 20 = -300, plus half the phone's height. Note
            // that i / 100 is integer division.
            PropertyValuesHolder propertyvaluesholder = PropertyValuesHolder.ofFloat("translationY", j1, j1);
            // The phone moves from half a screen width left of its laid-out place back to zero.
            PropertyValuesHolder propertyvaluesholder1 = PropertyValuesHolder.ofFloat("translationX", -j / 2, 0.0F);
            teachingView.moveAnimator = ObjectAnimator.ofPropertyValuesHolder(teachingView.phoneImage, propertyvaluesholder, propertyvaluesholder1);
            // The start offsets are also set directly, matching the animator's first values.
            teachingView.phoneImage.setTranslationX(-j / 2);
            teachingView.phoneImage.setTranslationY(j1);
            teachingView.moveAnimator.setDuration(2000L);
            teachingView.moveAnimator.setInterpolator(new BounceInterpolator(100));
            teachingView.moveAnimator.start();
            ImageView imageview = teachingView.arrowImage;
            float f = -j / 2;
            // The arrow starts 60 dp to the right of the phone's starting offset (density converts
            // dp to pixels), on the same row.
            imageview.setTranslationX(60F * displaymetrics.density + f);
            teachingView.arrowImage.setTranslationY(j1);
            int l = 50;
            // The updates fire at 50, 100, …, 2000 ms, covering the whole 2000 ms slide.
            for (int k1 = 0; k1 < 40; k1++) {
                teachingView.postDelayed(new WidthUpdater(teachingView, j), l);
                l += 50;
            }
            teachingView.postDelayed(new OverlayRunnable(teachingView, flag), 2000L);
            return;
        }
    }
}
