/*
 * Robolectric tests of the update check against a local UpdateServer that serves its replies from
 * a JSON data file. startServer points the URLs stored in the "update_pref" preferences at that
 * server and clears the static PreferenceAccess instance, and each test clears it again in finally
 * so no cached instance reaches the next test. openHub starts the home screen with swipe up set to
 * action 3 and opens the settings hub. checkForUpdate clicks the hub's update row, builds the
 * screen it starts and runs the started CheckUpdateService by hand, since Robolectric only records
 * started services.
 */
package alpha.td.launchern.launcher.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.LauncherSetting;
import alpha.td.launchern.launcher.LauncherTestSupport;
import alpha.td.launchern.launcher.SettingsHubTest;
import alpha.td.launchern.updateserver.UpdateServer;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdateTest {
	/** "Check for update" shows the server's change log of the newer version and posts its notice. */
	@Test
	public void updateCheckShowsNewerVersionAndPostsNotice() throws Exception {
		UpdateServer server = startServer();
		try {
			Application app = RuntimeEnvironment.getApplication();
			CheckUpdateActivity activity = checkForUpdate(app, openHub());

			String message = ((TextView) activity.findViewById(R.id.message)).getText().toString();
			// Passing the message as the assertion text shows what was displayed if the check
			// fails.
			assertTrue(message, message.contains("1.2") && message.contains("Faster start."));
			// With a newer version on the server, the market button is visible.
			assertEquals(View.VISIBLE, activity.findViewById(R.id.market).getVisibility());

			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			// The notice is read back by the id the service posts it under, and its title and text
			// come from the server data.
			Notification notice = shadowOf(nm).getNotification(CheckUpdateService.NOTICE_NOTIFICATION_ID);
			assertNotNull(notice);
			assertEquals("Welcome", shadowOf(notice).getContentTitle().toString());
			assertEquals("Long-press the home screen to add widgets.", shadowOf(notice).getContentText().toString());
		} finally {
			server.stop();
			// Clears the cached instance even when an assertion failed, so the next test builds it
			// from its own preferences.
			ReflectionHelpers.setStaticField(PreferenceAccess.class, "instance", null);
		}
	}

	/**
	 * The update check also fetches the info centre's config; a newer one is new information, which
	 * the update row shows until it is opened.
	 */
	@Test
	public void updateCheckFetchesTheInformationConfig() throws Exception {
		UpdateServer server = startServer();
		try {
			Application app = RuntimeEnvironment.getApplication();
			ActivityController<LauncherSetting> hub = openHub();
			checkForUpdate(app, hub);
			// The update check started the info centre's config fetch as a service; the test takes
			// that intent and runs it by hand.
			Intent fetch = shadowOf(app).getNextStartedService();
			assertEquals(InfoCenterConfigService.class.getName(), fetch.getComponent().getClassName());
			Robolectric.buildIntentService(InfoCenterConfigService.class, fetch).create().get().onHandleIntent(fetch);
			// The server's config carries message_version 2, which the stored config now holds.
			assertEquals(2, new JSONObject(InfoCenterConfigService.readConfig()).getInt("message_version"));

			// back in the hub: its update row tells of the new information until it is opened
			hub.pause().resume();
			Preference row = hub.get().findPreference("pref_setting_update");
			assertEquals(app.getString(R.string.update_new_information), String.valueOf(row.getSummary()));
			// Opening the row clears the new-information flag.
			row.getOnPreferenceClickListener().onPreferenceClick(row);
			assertFalse(InfoCenterConfigService.hasNewInfo(app));
		} finally {
			server.stop();
			ReflectionHelpers.setStaticField(PreferenceAccess.class, "instance", null);
		}
	}

	private static UpdateServer startServer() throws Exception {
		UpdateServer server = new UpdateServer(
				new File("stubs/alpha/td/launchern/updateserver/update_server_data.json"), 0);
		server.start();
		// Cleared before the URLs are written, so the instance is built after they are stored.
		ReflectionHelpers.setStaticField(PreferenceAccess.class, "instance", null);
		// commit writes synchronously, so the URLs are in place before any screen reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences("update_pref", Context.MODE_PRIVATE).edit()
				.putString(CheckUpdateService.PREF_UPDATE_CHECK_URL, server.url(UpdateServer.UPDATE_INFO_PATH))
				.putString(CheckUpdateService.PREF_NOTICE_URL, server.url(UpdateServer.NOTICE_PATH))
				.putString(InfoCenterConfigService.PREF_INFORMATION_CONFIG_URL, server.url(UpdateServer.MESSAGE_CONFIG_PATH))
				.commit();
		return server;
	}

	/** The settings hub, opened from the home screen by a swipe up (gesture action 3). */
	private static ActivityController<LauncherSetting> openHub() throws Exception {
		LauncherTestSupport.newProcess();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("pref_guesture_swipe_up", "3").commit();
		return SettingsHubTest.openHub(LauncherTestSupport.startHome().get());
	}

	/** Clicks the update row of the hub (opened from the home screen) and runs the check the screen it opens starts. */
	private static CheckUpdateActivity checkForUpdate(Application app, ActivityController<LauncherSetting> hub) {
		Preference row = hub.get().findPreference("pref_setting_update");
		row.getOnPreferenceClickListener().onPreferenceClick(row);
		Intent started = shadowOf(hub.get()).getNextStartedActivity();
		// Pausing the hub mirrors it going to the background while the check screen is in front.
		hub.pause();
		CheckUpdateActivity activity = Robolectric.buildActivity(CheckUpdateActivity.class, started).setup().get();

		// The check screen started the service; running its onHandleIntent here performs the
		// network check against the local server.
		Intent check = shadowOf(app).getNextStartedService();
		Robolectric.buildIntentService(CheckUpdateService.class, check).create().get().onHandleIntent(check);
		// Runs the results the service posted to the main thread, so the screen's message and
		// button are updated before the test reads them.
		ShadowLooper.idleMainLooper();
		return activity;
	}
}
