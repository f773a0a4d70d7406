/*
 * Two-page settings screen. The ActivityGroup starts KidzoneAppSelectActivity and
 * KidzoneConfigActivity as embedded activities and shows their decor views in a ViewPager, with
 * page 0 as the app list and page 1 as the options. Tabs and pager are kept in step in both
 * directions. Tab clicks are handled by PageTabClickListener with the page index, and page swipes
 * go through onPageSelected. updateTabs moves the selected state between the tab labels and
 * records currentPage.
 */
package alpha.td.launchern.kidzone;

import alpha.td.launchern.R;
import alpha.td.launchern.slidingmenu.PagerPageAdapter;

import com.tracking.analytics.ActivityTracker;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;

public class KidzoneSettingActivity extends ActivityGroup implements OnPageChangeListener {
	ViewPager pager;
	private TextView applistTab;
	private TextView configTab;
	int currentPage;
	
	public KidzoneSettingActivity() {
        // false turns off single-activity mode, so both embedded activities can stay resumed
        // together.
        super(false);
    }
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kidzone_settings);
		configTab = ((TextView) findViewById(R.id.config));
		applistTab = ((TextView) findViewById(R.id.apps));
		configTab.setOnClickListener(new PageTabClickListener(this, 1));
		applistTab.setOnClickListener(new PageTabClickListener(this, 0));
		pager = ((ViewPager) findViewById(R.id.pager));
		ArrayList list = new ArrayList();
		list.add(
                this.startTabActivity("applist",
                        new Intent(this, KidzoneAppSelectActivity.class)));
		list.add(
                this.startTabActivity("config",
                        new Intent(this, KidzoneConfigActivity.class)));
		// The start page, the selected tab and currentPage must agree, or the first tab change
		// would deselect the wrong label.
		currentPage = 0;
		pager.setAdapter(new PagerPageAdapter(list));
		pager.setCurrentItem(currentPage);
		applistTab.setSelected(true);
		pager.setOnPageChangeListener(this);
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}

	protected void onDestroy() {
		super.onDestroy();
	}
	
	private View startTabActivity(String key, Intent intent) {
        // Copies this activity's intent data into the child intent only when the child has none.
        intent.fillIn(getIntent(), Intent.FILL_IN_DATA);
        Window page = getLocalActivityManager().startActivity(key, intent);
        return page.getDecorView();
    }

	static void selectTab(KidzoneSettingActivity activity, int currentPage, int oldPage) {
		activity.updateTabs(currentPage, oldPage);
	}
	
	private void updateTabs(int currentPage, int oldPage) {
		TextView old = getTabView(oldPage);
		TextView current = getTabView(currentPage);
		// Only 0 and 1 map to tabs. For any other index the labels stay as they are, but
		// currentPage is still updated.
		if (old != null && current != null) {
			old.setSelected(false);
			current.setSelected(true);
		}
		this.currentPage = currentPage;
	}
	
	private TextView getTabView(int currentPage) {
		if (currentPage == 0) {
			return applistTab;
		} else if (currentPage == 1) {
			return configTab;
		}
		return null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.resume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.pause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Public with a single View parameter, the signature an android:onClick handler in a layout
	 * requires.
	 */
	public void Back(View paramView) {
		finish();
	}

	public static void start(Context ctx) {
		ctx.startActivity(new Intent(ctx, KidzoneSettingActivity.class));
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Skips the update when the page is already current, such as after a tab click that
		// already moved the selection.
		if (this.currentPage != arg0) {
			updateTabs(arg0, this.currentPage);
		}
	}
}
