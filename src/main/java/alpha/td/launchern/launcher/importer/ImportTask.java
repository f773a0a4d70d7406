/*
 * Imports another launcher's layout off the UI thread, with a progress dialog shown throughout.
 * onPreExecute shows the dialog. doInBackground calls importFrom and maps success to 200 and
 * failure to -1. On 200, onPostExecute sets a preference flag asking for an all-apps shortcut. In
 * either case it then shows the imported message and kills the process one second later through
 * ExitRunnable.
 */
package alpha.td.launchern.launcher.importer;

import alpha.td.launchern.R;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;

final class ImportTask extends AsyncTask
{
	final LauncherChoiceList choiceList;
	LauncherSource launcher;
	ProgressDialog progressDialog;

	@Override
	protected Object doInBackground(Object... paramVarArgs)
	{
		if (this.launcher.importFrom(this.choiceList.context, this.launcher))
		{
			return Integer.valueOf(200);
		}
		return Integer.valueOf(-1);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		super.onPostExecute((Integer) result);
		this.progressDialog.setMessage(this.choiceList.context.getString(R.string.settings_imported));
		if (((Integer) result).intValue() == 200)
		{
			SharedPreferences prefs = this.choiceList.context.getSharedPreferences(
					"alpha.td.launchern.prefs", 0);
			// commit writes synchronously, so the flag is stored before ExitRunnable kills the
			// process.
			prefs.edit().putBoolean("NEED_ADD_ALLAPPS_SHORTCUT", true).commit();
		}

		Handler handler = new Handler();
		handler.postDelayed(new ExitRunnable(this), 1000L);
	}

	public ImportTask(LauncherChoiceList choiceList, LauncherSource launcher)
	{
		this.choiceList = choiceList;
		this.launcher = launcher;
		this.progressDialog = new ProgressDialog(choiceList.context);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		this.progressDialog.setMessage(this.choiceList.context.getString(R.string.importing_settings));
		this.progressDialog.show();
	}
}
