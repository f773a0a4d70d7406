/*
 * Starts the app behind a tapped list or grid item. The click handler reads the AppInfo stored as
 * the tapped view's tag and launches that item's intent from the Launcher activity.
 */
package alpha.td.launchern.launcher;

import android.view.View;
import android.widget.AdapterView;

final class AppItemClickListener implements AdapterView.OnItemClickListener
{
	final Launcher launcher;
	
	AppItemClickListener(Launcher launcher)
	{
		super();
		this.launcher = launcher;
	}

	// 点击图标时启动 Activity
	@Override
	public final void onItemClick(AdapterView parent,
			                      View view, int position, long id)
	{
		// The tag must be an AppInfo, or the cast throws. Items whose intent is null are ignored.
		if (((AppInfo) view.getTag()).intent != null) {
            this.launcher.startActivity(((AppInfo) view.getTag()).intent);
        }
	}
}
