/*
 * A black full-window view that covers the launcher until a double tap or a 15-second timeout
 * removes it from the launcher's window manager. onInterceptTouchEvent returns true, so child
 * views get no touches, and every touch goes to a GestureDetector whose DoubleTapListener calls
 * removeOverlay. scheduleRemoval posts RemoveOverlayRunnable on a private Handler.
 * SystemUiVisibilityListener reposts HideUiRunnable on the view itself whenever the system bars
 * reappear.
 */
package alpha.td.launchern.launcher.desktop;

import alpha.td.launchern.launcher.Launcher;
import alpha.td.launchern.launcher.util.LauncherActions;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public final class DesktopOverlay extends FrameLayout
{

	/**
	 * Stays null when the constructor's context is not a Launcher; DoubleTapListener checks for
	 * that before removing.
	 */
	Launcher launcher;

	private Handler handler = new Handler();

	Runnable hideUiRunnable = new HideUiRunnable(this);
	Runnable removeRunnable = new RemoveOverlayRunnable(this);

	private GestureDetector gestureDetector = new GestureDetector(new DoubleTapListener(this));

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		return true;
	}

	public void removeOverlay()
	{
		try
		{
			if (Build.VERSION.SDK_INT < 16)
			{
				LauncherActions.setFullScreen(launcher, false);
			} else
			{
				LauncherActions.setFullScreen(launcher, false);
				launcher.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
				launcher.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}
			// Each runnable is cancelled on the queue it was posted to, so neither fires after the
			// view is detached.
			removeCallbacks(hideUiRunnable);
			handler.removeCallbacks(removeRunnable);
			launcher.getWindowManager().removeView(this);
		} catch (Exception ignored)
		{
		}
	}

	public void scheduleRemoval()
	{
		handler.postDelayed(removeRunnable, 15000L);
	}

	public DesktopOverlay(Context con)
	{
		super(con);
		if (con instanceof Launcher)
		{
			launcher = (Launcher) con;
		}
		setBackgroundColor(Color.BLACK);
		setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
	}

}
