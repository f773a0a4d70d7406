/*
 * Dispatches broadcasts aimed at the launcher to the matching Launcher method or preference
 * update. The action string selects one branch. Most branches read extras from the intent, write
 * SettingsPrefs, static Launcher fields or LauncherModel's static maps, and then ask the Launcher
 * instance to refresh the affected views. The receiver keeps no state of its own beyond the
 * Launcher reference. An action that matches no branch does nothing.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.ad.BatMobiAdService;
import alpha.td.launchern.ad.DeviceInfo;
import alpha.td.launchern.launcher.hide.ChoseCustomItemActivity;
import alpha.td.launchern.launcher.locker.UnlockPatternActivity;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.theme.store.config.AppPicksConfigService;
import alpha.td.launchern.launcher.theme.store.config.ThemeConfigService;
import alpha.td.launchern.launcher.util.PremiumChecker;
import alpha.td.launchern.launcher.widget.WidgetItemInfo;
import alpha.td.launchern.nicewidget.weather.WidgetWeatherActivity;

import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class LauncherActionReceiver extends BroadcastReceiver
{
	final Launcher launcher;
	
	LauncherActionReceiver(Launcher launcher)
	{
		super();
		this.launcher = launcher;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if (intent == null)
			return;
		String action = intent.getAction();
		if (TextUtils.equals(action, "alpha.td.launchern.ACTION_DRAWER_ADD_FOLDER_EVENT"))
		{
			// The extra holds ComponentNames. A missing list ends handling without creating a
			// folder.
			ArrayList apps = intent
					.getParcelableArrayListExtra("intent_key_apps");
			if (apps == null)
				return;
			String title = intent.getStringExtra("intent_key_title");
			ArrayList arrayList = new ArrayList();

			DragItem dragItem = null;
			ComponentName componentName = null;

			// Null entries are skipped, so the size below counts only resolved apps. If none
			// remain, no folder is created.
			for (int i = 0; i < apps.size(); i++)
			{
				componentName = (ComponentName) apps.get(i);
				if (componentName != null)
				{
					arrayList.add(new DragItem(componentName, this.launcher.iconCache));
				}
			}

			int size = arrayList.size();
			if (size > 0)
			{
				// folder for the given title
				FolderInfo folderInfo = this.launcher.createFolder(title);
				int columns;
				// The column count grows with folder size: 1–4 apps use 2 columns, 5–9 use 3, and
				// 10 or more use 4. With 7 apps in 3 columns, item 5 lands at row 1, column 2.
				if (size < 5)
					columns = 2;
				else if (size < 10)
					columns = 3;
				else
					columns = 4;

				for (int i = 0; i < size; i++)
				{
					// calculate item position in grid
					int y = i / columns;
					int x = i % columns;
					dragItem = (DragItem) arrayList.get(i);
					// Each app is saved under the new folder's id with the computed row and
					// column, then added to the in-memory FolderInfo, so the database and the
					// folder hold the same items.
					LauncherModel.addItemToDatabase(this.launcher, dragItem, folderInfo.id, 0L, y, x);
					folderInfo.add(dragItem);
				}

				// Registering the folder in drawerFolders marks it as a drawer folder.
				// DailyStatsRunnable counts desktop folders as all folders minus these.
				LauncherModel.drawerFolders.put(folderInfo.id, folderInfo);

				// The extra chooses between a full reload of the app drawer and an incremental
				// update. The update passes the added components and an empty second list.
				if (intent.getBooleanExtra("extra_refresh_allapps_view",
						false))
				{
					this.launcher.reloadAllApps();
				} else
				{
					this.launcher.appsView.updateApps(apps, new ArrayList());
				}
				return;
			}
			return;
		}
		
		if(action.equals("alpha.td.launchern.ACTION_TOUCHER_ADD_FAVORITE_APPS"))
		{
			String string = intent.getStringExtra("extra_toucher_add_favorite_apps_strings");
			Launcher launcher = this.launcher;
			Launcher launcher1 = this.launcher;
			// The extra string is turned into component names by PremiumChecker and handed to
			// ChoseAppsActivity together with a title string resource.
			ChoseAppsActivity.start(launcher, PremiumChecker.parseComponentNames(string),
					launcher1.getString(2131624337), 51);
			
		} else if (action.equals("alpha.td.launchern.ACTION_TOUCHER_CHANGE_BRIGHTNESS"))
		{
			// -1 is the fallback when the progress extra is missing, and it is passed on
			// unchanged.
			int i = intent.getIntExtra(
					"extra_change_brightness_progress", -1);
			alpha.td.launchern.slidingmenu.QuickSettingsPanel.applyScreenBrightness(i, this.launcher);
		} else if (action
				.equals("alpha.td.launchern.ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS")) {
			int i = intent.getIntExtra("extra_change_brightness_progress",
					-1);
			alpha.td.launchern.slidingmenu.QuickSettingsPanel.setWindowBrightness(i, this.launcher);
		} else if (action.equals("alpha.td.launchern.ACTION_HIDE_APPS_CHANGE"))
		{
			ArrayList<Integer> folderIds = intent
					.getIntegerArrayListExtra("extra_hide_apps_change_folder_ids");
			// The ids and contents are parallel lists: entry i of contents holds the new items for
			// folder i.
			if ((folderIds == null) || (folderIds.size() == 0)) {
				return;
			}

			ArrayList contents = intent
					.getParcelableArrayListExtra("extra_hide_apps_change_folder_contents");
			if (contents == null) {
				return;
			}
			// The loop stops at the shorter of the two lists and skips null ids, so a short
			// contents list leaves the remaining folders untouched.
			for (int i = 0; i < folderIds.size() && i < contents.size(); i++) {
				if (folderIds.get(i) == null) {
					continue;
				}
				FolderInfo info = LauncherModel
						.getFolderById((long) folderIds.get(i).intValue());
				this.launcher.updateFolder(info, (List) contents.get(i),
						false);
			}
		} else if (action.equals("android.intent.action.WALLPAPER_CHANGED"))
		{
			// The stored wallpaper color is reset to 16777215 before the launcher reacts to the
			// new wallpaper.
			SettingsPrefs.setWallpaperColor(this.launcher, 16777215);
			this.launcher.onWallpaperChanged();
		} else if (action.equals("alpha.td.launchern.ACTION_GESTURE_COVER_WIDGET_EVENT"))
		{
			ComponentName componentName = intent.getParcelableExtra("extra_widget_componentname");
			if (componentName == null)
				return;
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(launcher);
			// The preference holds entries of the form "component:widgetId" joined by ";".
			// Example: with the saved value "a/.W:12;b/.X:7;" and component "a/.W", id 12 is
			// deleted from the widget host and from gestureWidgetIds, and "b/.X:7;" is written
			// back.
			String savedWidgets = sharedPreferences.getString("KEY_GESTURE_WIDGET_CN_ID", "");
			String flatName = componentName.flattenToString();
			// indexOf is only a quick substring test. The exact match on the component part
			// happens per entry below.
			if (savedWidgets.indexOf(flatName) >= 0)
			{
				StringBuilder builder = new StringBuilder();
				String entries[]= savedWidgets.split(";");
				for (int i = 0; i < entries.length; i++)
				{
					String gesturesInfo[] = entries[i].split(":");
					// Entries that do not split into exactly two parts are left out of the
					// rewritten string.
					if (gesturesInfo.length != 2)
					{
						continue;
					}
					if (!gesturesInfo[0].equals(flatName))
					{
						builder.append(entries[i]).append(";");
					}
					else
					{
						int gestureAppWidgetId = Integer.parseInt(gesturesInfo[1]);
						launcher.getAppWidgetHost().deleteAppWidgetId(gestureAppWidgetId);
						launcher.gestureWidgetIds.remove(Integer.valueOf(gestureAppWidgetId));
					}
				}
				// commit writes synchronously, so the pruned list is stored before onReceive
				// returns.
				sharedPreferences.edit().putString("KEY_GESTURE_WIDGET_CN_ID", builder.toString()).commit();
			}
		}
		else if (action.equals("alpha.td.launchern.ACTION_ADD_CUSTOM_WIDGET_EVENT"))
		{
			ComponentName componentName = intent.getParcelableExtra("extra_widget_componentname");
			if (componentName != null)
			{
				// Widget providers are looked up by package. Each provider is then matched by
				// comparing the full ComponentName text.
				List widgets = LauncherModel.widgetsByPackage.get(componentName.getPackageName());
				if (widgets != null)
				{
					Iterator iterator = widgets.iterator();
					for (;;)
					{
						if (!iterator.hasNext())
						{
							break;
						}
						AppWidgetProviderInfo widgetProviderInfo  = (AppWidgetProviderInfo) iterator
								.next();
						if ( !TextUtils.equals(componentName.toString(),
								widgetProviderInfo.provider.toString()) )
						{
							continue;
						}

						WidgetItemInfo widgetItemInfo = new WidgetItemInfo(
								widgetProviderInfo);
						long screenIdx = intent.getLongExtra(
								"extra_widget_screen", -1L);
						int[] cellPosition = intent.getIntArrayExtra("extra_widget_cell");
						int[] cellSpan = intent.getIntArrayExtra("extra_widget_span");
						// The widget is placed only when the screen, cell and span extras are all
						// present, with two values each for cell and span. Otherwise the first
						// matching provider ends the search without adding anything.
						if ((screenIdx != -1L) && (cellSpan != null) && (cellSpan.length == 2)
								&& (cellPosition != null) && ( cellPosition.length == 2))
						{
							launcher.prepareAddItem();
							launcher.targetCell = cellPosition;
							launcher.addWidget(widgetItemInfo, LauncherModel.CONTAINER_DESKTOP, screenIdx, launcher.targetCell,
									cellSpan);
						}
						break;
					}
				}
				// The premium check runs for the widget's package whenever a component was given
				// and premium is not unlocked, whether or not a widget was placed.
				if (!this.launcher.premiumUnlocked)
					PremiumChecker.checkPremium(this.launcher, componentName.getPackageName());
			}
		} else if (action.equals("alpha.td.launchern.ACTION_SCREEN_SHOT_MYACTIVITY_EVENT"))
		{
			this.launcher.takeScreenshot();
		} else if (action.equals("alpha.td.launchern.ACTION_APPLY_THEME"))
		{
			String themePackage = intent.getStringExtra("EXTRA_THEME_PKG");
			String themeName = intent.getStringExtra("EXTRA_THEME_NAME");
			// Only the theme package and name are stored, and LauncherSetting is flagged as
			// changed; no theme is loaded in this branch.
			SettingsPrefs.setThemePackage(this.launcher, themePackage);
			SettingsPrefs.setThemeName(this.launcher, themeName);
			LauncherSetting.setChanged(true);
		} else if (action.equals("alpha.td.launchern.ACTION_KIDZONE_ACTIVITY"))
		{
			this.launcher.kidZoneActive = true;
		} else if (action.equals("alpha.td.launchern.ACTION_KIDZONE_FINISH"))
		{
			this.launcher.kidZoneActive = false;
		} else if (action.equals("alpha.td.launchern.ACTION_UNLOCK_GUEST_MODE"))
		{
			PremiumChecker.verifyPackage(this.launcher, "alpha.td.launchern");
			String pattern = SettingsPrefs.getGuestPattern(this.launcher);
			// With no guest pattern stored, guest mode unlocks at once. Otherwise
			// UnlockPatternActivity is started with 1106 or 1105, depending on isPatternMode.
			if ((pattern == null) || (pattern.isEmpty()))
			{
				this.launcher.unlockGuestMode();
			} else if (SettingsPrefs.isPatternMode(this.launcher))
			{
				UnlockPatternActivity.start(this.launcher, 1106, null, null);
			} else
			{
				UnlockPatternActivity.start(this.launcher, 1105, null, null);
			}
		} else if (action.equals("alpha.td.launchern.ACTION_HIDE_LAUNCHER_VIEW"))
		{
			this.launcher.hideLauncherContent();
			this.launcher.launcherView.setVisibility(View.INVISIBLE);
		} else if (action.equals("alpha.td.launchern.ACTION_ACTIVITY_BATTERY_SAVER"))
		{
			this.launcher.startBatterySaver();
		} else if (action.equals("alpha.td.launchern.ACTION_UPDATE_UNREAD"))
		{
			// Counts and app names are copied from preferences into static Launcher fields before
			// updateUnreadBadges is called.
			Launcher.missedCallCount = SettingsPrefs.getStringPref(launcher, "pref_more_missed_call_count_string");
			Launcher.missedCallApp = SettingsPrefs.getMissedCallApp(launcher);
			Launcher.unreadSmsCount = SettingsPrefs.getStringPref(launcher, "pref_more_unread_sms_count_string");
			Launcher.unreadSmsApp = SettingsPrefs.getUnreadSmsApp(launcher);
			Launcher.unreadGmailApp = SettingsPrefs.getStringPref(launcher, "pref_more_unread_gmail_count_string");
			launcher.updateUnreadBadges();
		}else if (action.equals("alpha.td.launchern.ACTION_UNREAD_UPDATE_APP"))
		{
			String componentName = intent.getStringExtra("extra_app_componentname");
			launcher.updateUnreadForApp(componentName);
		} else if (action.equals("alpha.td.launchern.ACTION_LO_THEME_ICON_CHANGE"))
		{
			boolean  enable = ThemeConfigService.hasNewTheme(launcher);
			// Icons are refreshed only when the flag actually flips, so repeated broadcasts with
			// no change do no work.
			if (Launcher.themeIconEnabled != enable)
			{
				Launcher.themeIconEnabled = enable;
				launcher.refreshIcons(Launcher.themeIconEnabled, "THEME");
			}
		} else if (action.equals("alpha.td.launchern.ACTION_LO_PICKS_ICON_CHANGE"))
		{
			boolean enable = AppPicksConfigService.hasNewPicks(this.launcher);
			if (enable != Launcher.picksIconEnabled)
			{
				Launcher.picksIconEnabled = enable;
				this.launcher.refreshIcons(Launcher.picksIconEnabled, "APPS");
				return;
			}
		} else if (action.equals("alpha.td.launchern.ACTION_LOTOOL_SELECT"))
		{
			ChoseCustomItemActivity.launch(this.launcher, SettingsPrefs.getLoToolItems(this.launcher),
					this.launcher.getString(2131624473));
		} else if (action.equals("alpha.td.launchern.ACTION_GROUPS_CHANGE"))
		{
			// Both views must exist. The drawer then gets a fresh copy of allApps.data, is
			// scrolled to position 0, 0 and is refreshed.
			if ((this.launcher.groupBar != null) && (this.launcher.appsView != null))
			{
				Launcher.currentGroup = this.launcher.getCurrentGroup();
				Launcher.groupsChanged = true;
				this.launcher.groupBar.reload();
				this.launcher.appsView.setApps(new ArrayList(this.launcher.model.allApps.data));
				this.launcher.appsView.resetScroll(0, 0, true);
				this.launcher.appsView.refresh();
			}
		} else if (action.equals("alpha.td.launchern.ACTION_ALL_APPS"))
		{
			this.launcher.showAllApps(true, AppsCustomizeMode.Applications, true);
		} else if (action.equals("alpha.td.launchern.ACTION_SHOW_TEACHING_VIEW"))
		{
			this.launcher.showTeachingView();
		} else if (action.equals("alpha.td.launchern.ACTION_UPDATA_BATMOBIAD"))
		{
			Context appContext = launcher.getApplicationContext();
			if (BatMobiAdService.shouldUpdate(appContext))
			{
				// The user agent is built once and cached on the launcher, and later updates reuse
				// it.
				if (this.launcher.userAgent == null) {
					this.launcher.userAgent = DeviceInfo.getUserAgent(appContext);
				}
				BatMobiAdService.update(appContext, this.launcher.userAgent);
			}
		}else if (action.equals("alpha.td.launchern.CHECK_GAME_UPDATE_ACTION"))
		{
			Context appContext = launcher.getApplicationContext();
			LauncherModel.checkGameUpdate(appContext);
		}else if (action.equals("alpha.td.launchern.UPDATA_GAME_FOLDER_ACTION"))
		{
			Context appContext = launcher.getApplicationContext();

			long[] folderIds = SettingsPrefs.getGameFolderIds(appContext);
			// Nothing happens without stored ids, the static folder map or a workspace. Only game
			// or recommend folders shown on the workspace as a FolderIcon have their folder
			// refreshed.
			if(folderIds.length>0 && Launcher.folderById!=null&&launcher.workspace!=null){
				for(int i=0;i<folderIds.length;i++){
					long id = folderIds[i];
					FolderInfo folderInfo = Launcher.folderById.get(id);
					if(folderInfo!=null && (folderInfo.gameFolder || folderInfo.recommendFolder)){
						View cell = launcher.workspace.findViewForItem(folderInfo);
						if(cell instanceof FolderIcon){
							FolderIcon folderIcon = (FolderIcon)cell;
							folderIcon.folder.refresh();
						}
					}
				}
			}

		} else if (action.equals("alpha.td.launchern.ACTION_WEATHER_AUTO_UPDATE"))
		{
			Log.e("Launcher", "<><><<>..,,.,..,,");
			Context appContext = this.launcher.getApplicationContext();
			// weatherInfo is replaced even when parsing yields null, and updateWeather is then
			// called with that null.
			this.launcher.weatherInfo = WidgetWeatherActivity.parseWeather(WidgetWeatherActivity.loadWeather(appContext));
			if (this.launcher.weatherInfo != null)
			{
				String str = this.launcher.weatherInfo.getTemperatureText();
				// The temperature unit is taken from the text: "°C" in it selects "c", and
				// anything else selects "f".
				if (str.contains("\u00b0C")) {
					alpha.td.launchern.nicewidget.weather.WeatherConfig.temperatureUnit = "c";
				} else {
					alpha.td.launchern.nicewidget.weather.WeatherConfig.temperatureUnit = "f";
				}
			}
			this.launcher.updateWeather(this.launcher.weatherInfo);
		}
	}
}
