/*
 * Cancel button handler: it finishes the activity without calling saveChanges, so none of the
 * queued added or moved rows reach the database.
 */
package alpha.td.launchern.draggablegridviewpager;

import android.view.View;

final class CloseClickListener implements View.OnClickListener
{
	final DraggableGridViewPagerTestActivity activity;
	
	CloseClickListener(DraggableGridViewPagerTestActivity activity)
	{
		this.activity = activity;
	}
			
	public final void onClick(View view) 
	{
		activity.finish();
	}
}
