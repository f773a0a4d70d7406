package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * An app of the drawer (layout 0x7f04002d): its icon above its title, the AppInfo as tag. While it
 * is held down it shows dimmed, and its listener (the drawer) hears of the press so only one icon
 * looks pressed at a time.
 */
public class PagedViewIcon extends TextView
{
	private static final float PRESSED_ALPHA = 0.6f;

	private IconListener iconListener;

	public PagedViewIcon(Context context)
	{
		this(context, null);
	}

	public PagedViewIcon(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Takes the drawer's label colour.
	 */
	public void init()
	{
		setTextColor(SettingsPrefs.getDrawerLabelColor(getContext()));
	}

	/**
	 * Shows the app in the drawer's label colour: its picture (the one set for the drawer, else
	 * its icon), its title and the app as tag. An app without a picture or title (an empty slot)
	 * shows nothing there.
	 */
	public void bind(AppInfo info, IconListener listener)
	{
		init();
		iconListener = listener;
		Bitmap bitmap = info.icon != null ? info.icon : IconUtils.applyIconStyle(getContext(), info.iconBitmap);
		Drawable icon = bitmap != null ? IconUtils.createIconDrawable(getContext(), bitmap, 2) : null;
		setCompoundDrawables(null, icon, null, null);
		setText(info.title);
		setTag(info);
		resetIcon();
	}

	public void bindAppInfo(AppInfo info, IconListener listener)
	{
		bind(info, listener);
	}

	public void applyFromAppInfo(AppInfo info, IconListener listener)
	{
		bind(info, listener);
	}

	/**
	 * Back to the plain look.
	 */
	public void resetIcon()
	{
		setPressed(false);
		setAlpha(1f);
	}

	/**
	 * The pressed look ends once the press is handled.
	 */
	public void clearPressed()
	{
		setPressed(false);
		post(new IconRefresher(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && iconListener != null && isClickable())
		{
			iconListener.onIcon(this);
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void drawableStateChanged()
	{
		super.drawableStateChanged();
		setAlpha(isPressed() ? PRESSED_ALPHA : 1f);
	}
}
