/*
 * Turns accelerometer readings into native callbacks. enable registers this listener at game rate
 * and disable removes it. Each event has its x and y axes remapped to the current screen
 * orientation, then goes to the native onSensorChanged. The raw x value is also kept in acceler_x
 * so that the activity can poll it.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public class Cocos2dxAccelerometer implements SensorEventListener {

	private static final String TAG = Cocos2dxAccelerometer.class
			.getSimpleName();
	private final Context mContext;
	private final SensorManager mSensorManager;
	private final Sensor mAccelerometer;
	private final int mNaturalOrientation;
	float acceler_x;
	
	public Cocos2dxAccelerometer(Context pContext) {
		this.mContext = pContext;
		this.mSensorManager = (SensorManager) this.mContext
				.getSystemService(Context.SENSOR_SERVICE);
		this.mAccelerometer = this.mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		WindowManager wm = (WindowManager) this.mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		// Read once, at construction: this is the display rotation at that moment, and later
		// events compare against it.
		this.mNaturalOrientation = display.getOrientation();
	}

	public void enable() {
		this.mSensorManager.registerListener(this, this.mAccelerometer,
				SensorManager.SENSOR_DELAY_GAME);
	}

	public void disable() {
		this.mSensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(final SensorEvent pSensorEvent) {
		if (pSensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			float x = pSensorEvent.values[0];
			float y = pSensorEvent.values[1];
			final float z = pSensorEvent.values[2];


			final int orientation = this.mContext.getResources()
					.getConfiguration().orientation;
			// Example: in landscape with a rotation other than 0, x=1, y=2 becomes x=-2, y=1. In
			// portrait the same reading becomes x=2, y=-1.
			if (orientation == Configuration.ORIENTATION_LANDSCAPE
					&& this.mNaturalOrientation != Surface.ROTATION_0) {
				final float tmp = x;
				x = -y;
				y = tmp;
			} else if (orientation == Configuration.ORIENTATION_PORTRAIT
					&& this.mNaturalOrientation != Surface.ROTATION_0) {
				final float tmp = x;
				x = y;
				y = -tmp;
			}

			onSensorChanged(x, y, z,
					pSensorEvent.timestamp);
			// Stores values[0] before any remapping, so getAccelerometerX returns the sensor's own
			// x axis, not the x that native code receives.
			acceler_x = pSensorEvent.values[0];
		}

	}

	private static native void onSensorChanged(final float x, final float y,
			final float z, final long timestamp);

	@Override
	public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
		/* Nothing. */
	}

}
