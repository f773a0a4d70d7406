package alpha.td.launchern.launcher.util;

import alpha.td.launchern.loscreenshot.LOScreenShotActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Long press on the picture of the screenshot-mode dialog: closes the dialog and opens the
 * screenshot screen.
 */
final class LongClickListener implements View.OnLongClickListener {
	private final Context context;
	private final MaterialDialog dialog;

	LongClickListener(Context context, MaterialDialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public boolean onLongClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(context, LOScreenShotActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		return true;
	}
}
