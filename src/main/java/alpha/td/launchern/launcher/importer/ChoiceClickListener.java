/*
 * Wraps the caller's item-click listener. The caller is told first, then the source at the clicked
 * position is taken from choiceList.launchers (the list the adapter shows) and a confirmation
 * dialog opens for it.
 */
package alpha.td.launchern.launcher.importer;

import android.view.View;
import android.widget.AdapterView;

final class ChoiceClickListener implements AdapterView.OnItemClickListener
{
	final LauncherChoiceList choiceList;
	private final AdapterView.OnItemClickListener listener;

	ChoiceClickListener(LauncherChoiceList choiceList, AdapterView.OnItemClickListener onItemClickListener)
	{
		this.choiceList = choiceList;
		this.listener = onItemClickListener;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		this.listener.onItemClick(parent, view, position, id);

		LauncherSource src = (LauncherSource) choiceList.launchers.get(position);
		choiceList.showConfirmDialog(src);
	}
}
