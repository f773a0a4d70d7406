/*
 * Stand-in for SlidingFragmentActivity of the sliding-menu library that this tree carries renamed
 * and obfuscated (package slidingmenu.lib.app), written from its one subclass,
 * slidingmenu/BaseActivity: getSlidingMenu() (the activity's SlidingMenu),
 * setBehindContentView(View) and getMainHandler() (used by ToolsShowCallback / ToolsHideCallback).
 *
 * The window's content view is a SlidingMenu: setContentView puts the activity's own layout into
 * the menu's content ("above"), setBehindContentView sets the menu view. Back closes an open menu.
 */
package alpha.td.launchern.slidingmenu.lib.app;

import alpha.td.launchern.slidingmenu.lib.SlidingMenu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public class SlidingFragmentActivity extends FragmentActivity {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        super.setContentView(slidingMenu, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The activity's SlidingMenu, made in onCreate. */
    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void setBehindContentView(View view) {
        slidingMenu.setMenu(view);
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    @Override
    public void setContentView(int layoutResID) {
        ViewGroup content = slidingMenu.getContent();
        content.removeAllViews();
        getLayoutInflater().inflate(layoutResID, content, true);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        ViewGroup content = slidingMenu.getContent();
        content.removeAllViews();
        content.addView(view, params);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu != null && slidingMenu.isMenuShowing()) {
            slidingMenu.showContent(true);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
