package alpha.td.launchern.ad;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Runs on the timer's thread when a link is still being resolved: stops the resolving, so its
 * result is not opened as well, closes the dialog and opens the link unresolved.
 */
final class RedirectTimeoutTask extends TimerTask {
	private final RedirectResolveTask task;
	private final MaterialDialog dialog;
	private final Timer timer;
	private final Context context;
	private final String url;
	private final String referrer;

	RedirectTimeoutTask(RedirectResolveTask task, MaterialDialog dialog, Timer timer, Context context, String url,
			String referrer) {
		this.task = task;
		this.dialog = dialog;
		this.timer = timer;
		this.context = context;
		this.url = url;
		this.referrer = referrer;
	}

	@Override
	public final void run() {
		timer.cancel();
		// False when the task has already finished and opened the link itself.
		if (task.cancel(true)) {
			if (dialog != null) {
				dialog.dismiss();
			}
			AdAppRecommendActivity.openAppUrl(context, url, referrer);
		}
	}
}
