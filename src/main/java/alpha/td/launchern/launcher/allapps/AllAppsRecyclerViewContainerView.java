/*
 * Adds no behaviour to FrameLayout: each of the three constructors passes its arguments unchanged
 * to the matching FrameLayout constructor.
 */
package alpha.td.launchern.launcher.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of the all-apps list (layout all_apps_recycler_container_view), holding the
 * AllAppsRecyclerView.
 */
public class AllAppsRecyclerViewContainerView extends FrameLayout
{
	public AllAppsRecyclerViewContainerView(Context context)
	{
		super(context);
	}

	/**
	 * Layout inflation calls this form, with the XML attributes in attrs.
	 */
	public AllAppsRecyclerViewContainerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * defStyle is the theme attribute for the default style.
	 */
	public AllAppsRecyclerViewContainerView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
