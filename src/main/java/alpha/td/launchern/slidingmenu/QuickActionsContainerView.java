/*
 * Builds the sidebar panel of five quick-action buttons (phone, flashlight, clock, calculator,
 * camera) and handles their taps and long presses. A tap launches the app the user picked for that
 * button, stored in SettingsPrefs as "package;class", or else a PremiumChecker default. A long
 * press opens ChoseNotificationAppActivity so the user can pick that app. The flashlight drives
 * the torch through the android.hardware.Camera API, and flashOn, camera and the saved flashlight
 * preference are kept in step. The constructor relights a torch the preference says was on, and
 * onPrepare releases the camera before the view is dropped.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.hide.ChoseNotificationAppActivity;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.util.PremiumChecker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

public final class QuickActionsContainerView extends BaseContainer implements SurfaceHolder.Callback,
		View.OnClickListener, View.OnLongClickListener {

	private View rootView;

	private LinearLayout phoneButton;
	private LinearLayout flashlightButton;
	private LinearLayout clockButton;
	private LinearLayout calculatorButton;
	private LinearLayout cameraButton;

	private Context context;
	private Handler handler;

	/**
	 * True while this instance has the torch lit; the saved preference carries the same state
	 * across instances, and the constructor reads it back.
	 */
	private boolean flashOn;
	/**
	 * Held open only while the torch is lit; Camera allows one client at a time, so every path
	 * that turns the torch off also releases it and nulls this field.
	 */
	private Camera camera;
	private SurfaceHolder previewHolder;

	public QuickActionsContainerView(Context context, Handler handler) {
		super(context);

		this.context = context;
		this.handler = handler;

		final LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.sidebar_quickaction_layout, this);

		phoneButton = (LinearLayout) rootView.findViewById(R.id.sidebar_quickaction_phone);
		flashlightButton = (LinearLayout) rootView.findViewById(R.id.sidebar_quickaction_flashlight);
		clockButton = (LinearLayout) rootView.findViewById(R.id.sidebar_quickaction_clock);
		calculatorButton = (LinearLayout) rootView.findViewById(R.id.sidebar_quickaction_calculator);
		cameraButton = (LinearLayout) rootView.findViewById(R.id.sidebar_quickaction_camera);

		SurfaceView preview = ((SurfaceView) rootView.findViewById(R.id.sidebar_quickaction_preview));

		// A 1x1 preview surface is needed to keep the torch on
		final android.view.ViewGroup.LayoutParams params = preview.getLayoutParams();
		params.width = 1;
		params.height = 1;

		preview.setLayoutParams(params);
		preview.setZOrderOnTop(true);
		previewHolder = preview.getHolder();
		previewHolder.addCallback(this);
		previewHolder.setFormat(PixelFormat.TRANSPARENT);

		// Relights the torch when the saved preference says it was on, for example after the
		// sidebar is rebuilt. Any failure while opening or configuring the camera turns the flash
		// off, releases the camera, clears the preference so the next build does not retry, and
		// shows a toast.
		if (this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
			try {
				if (SettingsPrefs.isFlashlightOn(this.context)) {
					if (camera == null) {
						camera = Camera.open();
					}

					final Camera.Parameters params2 = camera.getParameters();
					params2.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					camera.setParameters(params2);
					camera.setPreviewDisplay(previewHolder);
					camera.startPreview();
					flashOn = true;
				}
			} catch (Exception ex) {
				if (camera != null) {
					// Switching the flash off can itself throw on a camera that has already
					// failed; that error is ignored so release still runs.
					try {
						final Camera.Parameters params2 = camera.getParameters();
						params2.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
						camera.setParameters(params2);
						camera.stopPreview();
					} catch (Exception ex2) {
					}
					camera.release();
					camera = null;
				}

				flashOn = false;
				SettingsPrefs.setFlashlightOn(this.context, false);
				Toast.makeText(this.context, R.string.failed_to_use_camera, Toast.LENGTH_SHORT).show();
			}
		}

		phoneButton.setOnClickListener(this);
		flashlightButton.setOnClickListener(this);
		clockButton.setOnClickListener(this);
		calculatorButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);

		phoneButton.setOnLongClickListener(this);
		flashlightButton.setOnLongClickListener(this);
		clockButton.setOnLongClickListener(this);
		calculatorButton.setOnLongClickListener(this);
		cameraButton.setOnLongClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each button follows the same pattern: a non-empty stored choice goes to
		// launchFromPreference, otherwise the PremiumChecker default opens. Both routes then send
		// the update message.
		if (v == phoneButton) {
			final String chosenApp = SettingsPrefs.getSidebarPhoneApp(context);
			if (chosenApp != null && !chosenApp.isEmpty()) {
				launchFromPreference(chosenApp);
			} else {
				PremiumChecker.openPhone(context);
				sendUpdateMessage();
			}
		}

		if (v == cameraButton) {
			final String chosenApp = SettingsPrefs.getSidebarCameraApp(context);
			if (chosenApp != null && !chosenApp.isEmpty()) {
				launchFromPreference(chosenApp);
			} else {
				PremiumChecker.openCamera(context);
				sendUpdateMessage();
			}
		}

		if (v == clockButton) {
			final String chosenApp = SettingsPrefs.getSidebarClockApp(context);
			if (chosenApp != null && !chosenApp.isEmpty()) {
				launchFromPreference(chosenApp);
			} else {
				PremiumChecker.openClock(context);
				sendUpdateMessage();
			}
		}

		if (v == calculatorButton) {
			final String chosenApp = SettingsPrefs.getSidebarCalculatorApp(context);
			if (chosenApp != null && !chosenApp.isEmpty()) {
				launchFromPreference(chosenApp);
			} else {
				PremiumChecker.openCalculator(context);
				sendUpdateMessage();
			}
		}

		if (v == flashlightButton) {
			final String chosenApp = SettingsPrefs.getSidebarFlashlightApp(context);
			if (chosenApp != null && !chosenApp.isEmpty()) {
				launchFromPreference(chosenApp);
			} else {
				if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
					try {
						// flashOn with a null camera happens after onPrepare released the camera
						// without clearing the flag. The preference is cleared first so a restart
						// does not relight the torch, then the process is ended.
						if (flashOn) {
							if (camera == null) {
								flashOn = false;
								SettingsPrefs.setFlashlightOn(context, false);
								Process.killProcess(Process.myPid());
							} else {
								// Order matters: flash off, stop preview, then release; only after
								// that are the flag and the preference cleared.
								final Camera.Parameters params2 = camera.getParameters();
								params2.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
								camera.setParameters(params2);
								camera.stopPreview();
								camera.release();
								camera = null;
								flashOn = false;
								SettingsPrefs.setFlashlightOn(context, false);
							}
						} else {
							// The torch needs a running preview on the 1x1 surface, so the flash
							// mode is set before startPreview. The preference is written last, so
							// it reads true only once the torch is lit.
							if (camera == null) {
								camera = Camera.open();
							}

							final Camera.Parameters params2 = camera.getParameters();
							params2.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
							camera.setParameters(params2);
							camera.setPreviewDisplay(previewHolder);
							camera.startPreview();
							flashOn = true;
							SettingsPrefs.setFlashlightOn(context, true);
						}
					} catch (Exception ex) {
						// Same cleanup as the constructor. If the preference still says on, it is
						// cleared and the process ended, so the toast below shows only when the
						// preference was already off.
						try {
							if (camera != null) {
								final Camera.Parameters params2 = camera.getParameters();
								params2.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
								camera.setParameters(params2);
								camera.stopPreview();
							}
						} catch (Exception ex2) {
						}
						if (camera != null) {
							camera.release();
							camera = null;
						}

						if (SettingsPrefs.isFlashlightOn(context)) {
							SettingsPrefs.setFlashlightOn(context, false);
							Process.killProcess(Process.myPid());
						}

						Toast.makeText(context, R.string.failed_to_use_camera, Toast.LENGTH_SHORT).show();
					}
				} else {
					// Device without a flash: a stale "on" preference is cleared the same way,
					// then the failure toast is shown.
					if (SettingsPrefs.isFlashlightOn(context)) {
						SettingsPrefs.setFlashlightOn(context, false);
						Process.killProcess(Process.myPid());
					}

					Toast.makeText(context, R.string.failed_to_use_camera, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Posts message 4097 to the handler the owner passed in, if there is one; every launch path
	 * calls this after starting an app.
	 */
	private void sendUpdateMessage() {
		if (handler != null) {
			handler.obtainMessage(4097).sendToTarget();
		}
	}

	/**
	 * Index 0 is the package and index 1 the class name, e.g. "pkg;pkg.Main" gives
	 * startApp(context, "pkg", "pkg.Main").
	 */
	private void launchFromPreference(final String chosenApp) {
		// Stored as "packageName;className"
		final String[] appSet = chosenApp.split(";");

		if (appSet == null || appSet.length == 0) {
			return;
		}

		PremiumChecker.startApp(context, appSet[0], appSet[1]);
		sendUpdateMessage();
	}

	/**
	 * SidebarFragment.onDestroy calls this on every container. Here it stops the preview and
	 * releases the camera so other apps can open it. flashOn is left unchanged, and the flashlight
	 * branch of onClick handles that case.
	 */
	@Override
	public void onPrepare() {
		super.onPrepare();

		try {
			if (camera != null) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Nothing happens on surface events; the camera is attached to the holder directly whenever
	 * the torch turns on.
	 */
	@Override
	public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
	}

	@Override
	public void surfaceCreated(final SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(final SurfaceHolder holder) {
	}

	/**
	 * Each long press opens the chooser with the current stored value and the preference key the
	 * new choice belongs to. Returning true marks the long press handled, so no tap follows it.
	 * For any other view it returns false.
	 */
	@Override
	public boolean onLongClick(View v) {
		if (v == phoneButton) {
			final String chosenApp = SettingsPrefs.getStringPref(context, "pref_sidebar_phone");
			showAppChooser(chosenApp, "pref_sidebar_phone");
			sendUpdateMessage();
		} else if (v == cameraButton) {
			final String chosenApp = SettingsPrefs.getStringPref(context, "pref_sidebar_camera");
			showAppChooser(chosenApp, "pref_sidebar_camera");
			sendUpdateMessage();
		} else if (v == clockButton) {
			final String chosenApp = SettingsPrefs.getStringPref(context, "pref_sidebar_clock");
			showAppChooser(chosenApp, "pref_sidebar_clock");
			sendUpdateMessage();
		} else if (v == calculatorButton) {
			final String chosenApp = SettingsPrefs.getStringPref(context, "pref_sidebar_calculator");
			showAppChooser(chosenApp, "pref_sidebar_calculator");
			sendUpdateMessage();
		} else if (v == flashlightButton) {
			final String chosenApp = SettingsPrefs.getStringPref(context, "pref_sidebar_flashlight");
			showAppChooser(chosenApp, "pref_sidebar_flashlight");
			sendUpdateMessage();
		} else {
			return false;
		}

		return true;
	}

	/**
	 * The chooser receives the current value and the key under which the choice is stored.
	 */
	private void showAppChooser(final String chosenAppString, final String key) {
		ChoseNotificationAppActivity.launch(context, chosenAppString, key, 68);
	}
}
