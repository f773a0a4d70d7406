/*
 * Carries a FontHelper, the application context, the progress handler and one scan's generation
 * number into a thread named FontScan, whose run hands them all to FontHelper.scan.
 */
package alpha.td.launchern.launcher.data;

import android.content.Context;
import android.os.Handler;

/**
 * Runs one FontHelper scan off the main thread.
 */
final class FontScanThread extends Thread {
	final FontHelper helper;
	private final Context context;
	private final Handler handler;
	private final int generation;

	FontScanThread(FontHelper helper, Context context, Handler handler, int generation) {
		super("FontScan");
		this.helper = helper;
		this.context = context;
		this.handler = handler;
		this.generation = generation;
	}

	@Override
	public final void run() {
		helper.scan(context, handler, generation);
	}
}
