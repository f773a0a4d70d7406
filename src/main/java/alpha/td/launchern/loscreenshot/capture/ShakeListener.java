/*
 * Turns accelerometer readings into shake callbacks. The constructor registers for sensor events
 * right away, if the device has an accelerometer; stop unregisters. Each accepted sample is
 * compared with the previous one, and a fast enough change calls the OnShakeListener set by
 * setListener.
 */
package alpha.td.launchern.loscreenshot.capture;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class ShakeListener implements SensorEventListener {
	String tag = "ShakeListener";

	private long lastTime;
	private float lastX, lastY, lastZ;

	private Context context;
	private SensorManager sensorManager;
	private Sensor accelerometer;
	
	private OnShakeListener listener;

	public ShakeListener(Context context) {
		this.context = context;
		this.sensorManager = (SensorManager)this.context.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		// Without an accelerometer nothing is registered and no shake is ever reported.
		if (accelerometer != null) {
			this.sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public final void stop() {
		sensorManager.unregisterListener(this);
	}

	public final void setListener(OnShakeListener listener) {
		this.listener=listener;
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {}

	@Override
	public final void onSensorChanged(SensorEvent e) {
		long currentTime = System.currentTimeMillis();		
		// Samples closer than 70 ms to the last accepted one are dropped. The first one is
		// measured against a zero time and zero axes, so its huge interval yields a tiny speed and
		// it only sets the baseline.
		if ((currentTime - lastTime) >= 70) {
			long timeInterval = currentTime - lastTime;
			lastTime = currentTime;
			
			float x = e.values[0];
			float y = e.values[1];
			float z = e.values[2];
			
			float deltaX = x - lastX;
			float deltaY = y - lastY;
			float deltaZ = z - lastZ;
			
			lastX = x;
			lastY = y;
			lastZ = z;

			double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
			// Speed is the size of the change per millisecond times 10000: a change of 21 on one
			// axis over 70 ms gives 21 / 70 * 10000 = 3000, just reaching the threshold, while 20
			// gives about 2857.
			if (speed >= 3000) {
				if (listener != null) {
					this.listener.onShake();
				}
			}
		}
	}

}
