/*
 * Tab page for online locker themes. load starts one ThemeLoadTask on the thread pool with
 * argument 1, and reload cancels any running task and starts another with argument 2. Both first
 * clear the shared themes list. setupAdapter and refreshAdapter show that list in the grid, and
 * tapping an entry launches its package. The static helpers filter out installed package names and
 * check which theme is current.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.theme.store.model.AppEntry;
import alpha.td.launchern.launcher.util.PremiumChecker;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LockerOnlineView extends TabView implements AdapterView.OnItemClickListener {

	Context context;
	List themes;
	GridView gridView;
	ThemeGridAdapter adapter;
	int selected = 0;
	/**
	 * Static flag read by LockerThemeTabActivity.selectPage to decide whether to show the progress
	 * dialog; it is not set in this file.
	 */
	public static boolean loading = false;
	/**
	 * Only the first constructor sets this dialog.
	 */
	ProgressDialog progressDialog;
	ThemeLoadTask loader;
	private boolean needsLoad = true;

	public LockerOnlineView(Context context,
			ProgressDialog currentprogressDialog) {
		super(context);
		this.context = context;
		inflateLayout();
		progressDialog = currentprogressDialog;
	}

	public LockerOnlineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflateLayout();
	}

	public LockerOnlineView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		inflateLayout();
	}

	private void inflateLayout() {
		LayoutInflater.from(context).inflate(R.layout.theme_grid, this, true);
	}

	protected final void initialize(Bundle paramBundle) {
		super.initialize(paramBundle);
		gridView = ((GridView) findViewById(R.id.gridView));
		gridView.setOnItemClickListener(this);
	}

	protected final void load() {
		super.load();
		if (needsLoad) {
			// Runs only on the first load; release also clears needsLoad, so load after release
			// starts nothing.
			loadThemes(1);
			needsLoad = false;
		}
	}

	protected final void pause() {
		super.pause();
	}

	final void setupAdapter() {
		if (this.adapter != null)
			this.adapter.release();
		this.adapter = new ThemeGridAdapter(context, this.themes);
		gridView.setAdapter(adapter);
	}

	private void loadThemes(int paramInt) {
		if (this.themes != null)
			this.themes.clear();
		else
			this.themes = new ArrayList();

		// THREAD_POOL_EXECUTOR lets the task run in parallel instead of queuing behind other
		// AsyncTasks on the default serial executor.
		this.loader = new ThemeLoadTask(this, (byte) 0);
		this.loader
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[] {
						Integer.valueOf(paramInt), });
	}

	/**
	 * Compares against the installed tab's static selection, so both tabs agree on which theme is
	 * current.
	 */
	static boolean isCurrentTheme(String packageName) {
		return TextUtils.equals(packageName, LockerInstalledView.selectedPackage);
	}

	/**
	 * Returns a new list of the names that are not installed, in their original order, or null for
	 * null input; e.g. [a, b, c] with b installed gives [a, c].
	 */
	public static List excludeInstalled(Context paramContext, List paramList) {
		if (paramList != null) {
			ArrayList localArrayList = new ArrayList();
			for (String str : (List<String>) paramList) {
				if (PremiumChecker.isPackageInstalled(paramContext, str))
					continue;
				localArrayList.add(str);
			}

			return localArrayList;
		}

		return null;
	}

	protected final void release() {
		super.release();
		this.needsLoad = false;
		if (this.themes != null)
			this.themes.clear();
		if (this.adapter != null)
			this.adapter.release();
		if (this.loader != null) {
			this.loader.cancel(true);
			this.loader = null;
		}
	}

	public void onItemClick(AdapterView puzzleBGs, View view, int position,
			long tabId) {
		final AppEntry app = (AppEntry) this.themes.get(position);
		PremiumChecker.launchPackage(context, app.packageName);
	}

	/**
	 * Reads the raw resource with one read into a buffer sized by available() and decodes it with
	 * the default charset. Returns the trimmed text, or null if nothing was read or an IOException
	 * occurred; the stream is closed in every case.
	 */
	final String readResourceText() {
		String str = null;
		InputStream localInputStream = getResources().openRawResource(
				R.raw.default_hk);
		try {
			byte[] arrayOfByte = new byte[localInputStream.available()];
			int i = localInputStream.read(arrayOfByte);
			if (i > 0)
				str = new String(arrayOfByte, 0, i).trim();

			return str;
		} catch (IOException localIOException1) {
		} finally {
			try {
				localInputStream.close();
			} catch (IOException localIOException4) {
			}

		}
		return str;
	}

	final void refreshAdapter() {
		if (this.adapter != null)
			this.adapter.notifyDataSetChanged();
	}

	public final void reload() {
		// The old task is cancelled before loadThemes clears the list and starts a new one.
		if (loader != null) {
			loader.cancel(true);
		}
		loader = null;
		loadThemes(2);
	}
}
