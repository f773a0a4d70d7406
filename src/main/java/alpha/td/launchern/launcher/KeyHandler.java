package alpha.td.launchern.launcher;

import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * D-pad navigation: an arrow key moves the focus to the nearest focusable view in that direction
 * inside the parent of the view. The key is consumed (down and up alike) only when there is such
 * a view; the focus moves on the down event.
 */
public final class KeyHandler {
	private KeyHandler() {
	}

	public static boolean handleKeyEvent(View view, int keyCode, KeyEvent event) {
		int direction;
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				direction = View.FOCUS_LEFT;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				direction = View.FOCUS_RIGHT;
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				direction = View.FOCUS_UP;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				direction = View.FOCUS_DOWN;
				break;
			default:
				return false;
		}
		if (!(view.getParent() instanceof ViewGroup)) {
			return false;
		}
		View next = FocusFinder.getInstance().findNextFocus((ViewGroup) view.getParent(), view, direction);
		if (next == null) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			next.requestFocus(direction);
		}
		return true;
	}

	public static boolean processKey(View view, int keyCode, KeyEvent event) {
		return handleKeyEvent(view, keyCode, event);
	}

	public static boolean processAltKey(View view, int keyCode, KeyEvent event) {
		return handleKeyEvent(view, keyCode, event);
	}

	public static boolean handleFolderKeyEvent(View view, int keyCode, KeyEvent event) {
		return handleKeyEvent(view, keyCode, event);
	}

	public static boolean handleKey(View view, int keyCode, KeyEvent event) {
		return handleKeyEvent(view, keyCode, event);
	}
}
