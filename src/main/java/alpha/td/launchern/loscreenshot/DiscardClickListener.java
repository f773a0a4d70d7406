/*
 * Handles the Discard choice of the back-key dialog by deleting the captured temp file, resetting
 * state via cleanUp and finishing the editor without saving.
 */
package alpha.td.launchern.loscreenshot;

import android.content.DialogInterface;

import java.io.File;

final class DiscardClickListener implements DialogInterface.OnClickListener
{

	final ScreenShotShow show;
	
	DiscardClickListener(ScreenShotShow show)
	{
		this.show = show;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		new File(show.filePath).delete();
		show.cleanUp();
		show.finish();
	}
	
}
