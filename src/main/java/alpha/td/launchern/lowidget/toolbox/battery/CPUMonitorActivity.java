package alpha.td.launchern.lowidget.toolbox.battery;

import alpha.td.launchern.R;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * CPU monitor opened from the battery screen. The running app processes' CPU use is measured over
 * a few seconds (a countdown and a sweeping level show the wait), then listed busiest first
 * (SortHandler); the measurement repeats while the screen is open. A tap opens an app's details.
 */
public class CPUMonitorActivity extends Activity {

	/** Seconds one measurement takes. */
	private static final int MEASURE_SECONDS = 3;
	private static final long REFRESH_DELAY = 10000;

	PackageManager packageManager;
	final List<AppEntry> apps = new ArrayList<AppEntry>();
	AppListAdapter appAdapter;
	ListView listView;
	TextView countdownText;
	int countdown;
	Runnable countdownRunnable;
	Runnable levelRunnable;
	Drawable levelDrawable;
	int levelValue;
	boolean levelRising;
	ImageView levelView;
	ProgressBar loadingView;
	private SortHandler handler;
	private RefreshRunnable refreshRunnable;
	private volatile boolean destroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.toolbox_cpu_monitor);
		packageManager = getPackageManager();
		handler = new SortHandler(this);
		refreshRunnable = new RefreshRunnable(this);
		float density = getResources().getDisplayMetrics().density;

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout header = new FrameLayout(this);
		levelDrawable = new ClipDrawable(new ColorDrawable(0xFF43A047), Gravity.BOTTOM, ClipDrawable.VERTICAL);
		levelView = new ImageView(this);
		levelView.setImageDrawable(levelDrawable);
		levelView.setScaleType(ImageView.ScaleType.FIT_XY);
		header.addView(levelView, new FrameLayout.LayoutParams((int) (96 * density), (int) (96 * density), Gravity.CENTER));
		loadingView = new ProgressBar(this);
		header.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		countdownText = new TextView(this);
		countdownText.setTextColor(Color.WHITE);
		countdownText.setTextSize(32);
		countdownText.setShadowLayer(2 * density, 0, 0, Color.BLACK);
		header.addView(countdownText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		layout.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		listView = new ListView(this);
		listView.setOnItemClickListener(new AppClickListener(this));
		layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(layout);
		appAdapter = new AppListAdapter(this, this);

		countdown = MEASURE_SECONDS;
		countdownRunnable = new CountdownRunnable(this);
		countdownRunnable.run();
		levelRunnable = new CpuLevelCycler(this);
		countdownText.postDelayed(levelRunnable, 100);
		loadProcesses();
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		handler.removeCallbacks(refreshRunnable);
		countdownText.removeCallbacks(countdownRunnable);
		countdownText.removeCallbacks(levelRunnable);
		super.onDestroy();
	}

	/**
	 * Measures in the background: the CPU time each running app process spends while the whole
	 * machine spends MEASURE_SECONDS, from /proc; the entries replace the list and SortHandler
	 * (message 2) sorts and shows them. Processes the system does not let this app read are left
	 * out.
	 */
	void loadProcesses() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
				if (processes == null) {
					processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
				}
				long[] before = new long[processes.size()];
				for (int i = 0; i < before.length; i++) {
					before[i] = readProcessTime(processes.get(i).pid);
				}
				long totalBefore = readTotalTime();
				try {
					Thread.sleep(MEASURE_SECONDS * 1000L);
				} catch (InterruptedException e) {
					return;
				}
				long total = readTotalTime() - totalBefore;
				final List<AppEntry> measured = new ArrayList<AppEntry>();
				for (int i = 0; i < before.length && !destroyed; i++) {
					ActivityManager.RunningAppProcessInfo process = processes.get(i);
					long after = readProcessTime(process.pid);
					if (before[i] < 0 || after < 0 || total <= 0) {
						continue;
					}
					String pkg = process.pkgList != null && process.pkgList.length > 0
							? process.pkgList[0] : process.processName;
					try {
						ApplicationInfo info = packageManager.getApplicationInfo(pkg, 0);
						float percent = 100f * (after - before[i]) / total;
						measured.add(new AppEntry(CPUMonitorActivity.this, info,
								String.format(Locale.US, "%.1f%%", percent)));
					} catch (PackageManager.NameNotFoundException e) {
					}
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (destroyed) {
							return;
						}
						apps.clear();
						apps.addAll(measured);
						handler.sendEmptyMessage(2);
					}
				});
			}
		}).start();
	}

	/** The next measurement starts after a pause. */
	void scheduleRefresh() {
		handler.removeCallbacks(refreshRunnable);
		if (!destroyed) {
			handler.postDelayed(refreshRunnable, REFRESH_DELAY);
		}
	}

	/** Jiffies the process has run (user + system), -1 when it cannot be read. */
	static long readProcessTime(int pid) {
		String line = readFirstLine("/proc/" + pid + "/stat");
		if (line == null) {
			return -1;
		}
		// The name in parentheses may hold spaces: the fields after it start with the state.
		String[] fields = line.substring(line.lastIndexOf(')') + 2).split(" ");
		try {
			return Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
		} catch (RuntimeException e) {
			return -1;
		}
	}

	/** Jiffies all CPUs have spent, busy or idle. */
	static long readTotalTime() {
		String line = readFirstLine("/proc/stat");
		if (line == null) {
			return -1;
		}
		long total = 0;
		String[] fields = line.trim().split("\\s+");
		for (int i = 1; i < fields.length; i++) {
			try {
				total += Long.parseLong(fields[i]);
			} catch (NumberFormatException e) {
			}
		}
		return total;
	}

	private static String readFirstLine(String path) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(path));
			try {
				return reader.readLine();
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
