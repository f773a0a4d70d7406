/*
 * A drop target button that opens the system app-details screen for the app behind a dragged item.
 * onFinishInflate captures the normal text colors and the background cross-fade; onDragStart shows
 * the target's parent only for drags from the all-apps view; enter and exit run or reset the
 * cross-fade and swap text color between hover and normal. acceptDrop launches details and then
 * refuses the drop.
 */
package alpha.td.launchern.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class InfoDropTarget extends ButtonDropTarget {

	private TransitionDrawable transition;
	
	private ColorStateList textColors;

	public InfoDropTarget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public InfoDropTarget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		textColors = getTextColors();
		hoverColor = getResources().getColor(R.color.delete_target_hover_tint);
		// The current drawable may be null, so every later use of transition is guarded.
		transition = (TransitionDrawable) getCurrentDrawable();
		if (transition != null) {
			transition.setCrossFadeEnabled(true);
		}

		// Hide the label in landscape unless the screen is large
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE  && !AppHolder.getInstance().isScreenLarge()){
			setText("");
		}
	}

	@Override
	public final boolean acceptDrop(DragObject d) {
		ComponentName component = null;
		if (d.dragInfo instanceof AppInfo) {
			component = ((AppInfo)d.dragInfo).componentName;
		} else if (d.dragInfo instanceof DragItem) {
			component = ((DragItem) d.dragInfo).intent.getComponent();
		} else if (d.dragInfo instanceof ComponentItemInfo) {
			component = ((ComponentItemInfo) d.dragInfo).componentName;
		} 
		if (component != null) {
			launcher.startApplicationDetailsActivity(component);
		}

		// Returning false refuses the drop after the details screen is launched, so the item is
		// not placed here.
		d.deferDragViewCleanupPostAnimation = false;
		return false;
	}

	@Override
	public final void onDragStart(DragSource source, Object info) {
		// The target is active, and its parent visible, only for drags that start in the all-apps
		// view.
		boolean isFromAllApps = source instanceof AppsCustomizePagedView;

		active = isFromAllApps;
		if(transition!=null){
			transition.resetTransition();
		}
		setTextColor(textColors);


		if (getParent() != null) {
			((ViewGroup) getParent()).setVisibility(
					isFromAllApps ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public final void onDragEnd() {
		super.onDragEnd();
		active = false;
	}

	@Override
	public final void onDragEnter(DragObject d) {
		super.onDragEnter(d);
		if(transition!=null){
			transition.startTransition(transitionDuration);
		}
		setTextColor(hoverColor);
	}

	@Override
	public final void onDragExit(DragObject d) {
		super.onDragExit(d);
		// A completed drop keeps the hover look; only an abandoned hover resets the fade and text
		// color.
		if (!d.dragComplete) {
			if(transition!=null){
				transition.resetTransition();
			}
			setTextColor(textColors);
		}
	}
}
