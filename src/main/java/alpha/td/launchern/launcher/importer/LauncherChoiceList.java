/*
 * A list of launcher sources to import from. The constructor wires LauncherChoiceAdapter for rows
 * and ChoiceClickListener for clicks. showConfirmDialog opens a light-themed dialog whose OK
 * button starts the import through ConfirmDialogCallback. The context, source list and inflater
 * are package fields that those helpers read directly.
 */
package alpha.td.launchern.launcher.importer;

import alpha.td.launchern.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ListView;

import com.afollestad.materialdialogs.Theme;

import java.util.List;

public final class LauncherChoiceList extends ListView
{
	Context context;
	List launchers;
	LayoutInflater inflater;

	public LauncherChoiceList(Context context, List launchers, AdapterView.OnItemClickListener listener)
	{
		super(context);
		this.context = context;
		this.launchers = launchers;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setAdapter(new LauncherChoiceAdapter(this, (byte) 0));
		setOnItemClickListener(new ChoiceClickListener(this, listener));
	}

	protected void showConfirmDialog(LauncherSource launcher)
	{
		new com.afollestad.materialdialogs.MaterialDialog.Builder(context).theme(Theme.LIGHT).title(R.string.import_from_other_launcher)
				.content(R.string.import_confirm).negativeText(R.string.cancel).positiveText(R.string.ok)
				.callback(new ConfirmDialogCallback(this, launcher)).show();
	}
}
