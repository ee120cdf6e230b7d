/*
 * Owns an accelerometer registration: register attaches a detector built from this object at
 * game-rate sampling, and unregister detaches it, so the two calls bracket the period during which
 * shakes are reported. The callback is kept in a package-visible field, and the detector receives
 * this object.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * A shake sensor
 */
public class ShakeSensor {
	Runnable callback;
	
    public ShakeSensor(Context context, Runnable callback) {
    	this.callback = callback;
    	
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void register() {
    	Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    	listener = new ShakeDetector(this);
    	sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void unregister() {
    	// The null check makes unregister a no-op when nothing is registered, and clearing the
    	// field makes repeated calls harmless.
    	if (listener != null) {
			sensorManager.unregisterListener(listener);
			listener = null;
    	}
    }

    private SensorManager sensorManager;
    private SensorEventListener listener;
}
