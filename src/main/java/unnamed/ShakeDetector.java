/*
 * Detects shakes from sensor readings and runs the owner's callback at most once every 2 seconds.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class ShakeDetector implements SensorEventListener {
	final ShakeSensor owner;
    long lastTime;
    float prevX;
    float prevY;
    float lastX;
    float lastY;
	long lastShakeTime;

    ShakeDetector(ShakeSensor owner) {
		this.owner = owner;
		lastShakeTime = 0;
		prevX = 0;
		prevY = 0;
	}
	
    /**
     * sensor发生变化时的处理过程
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        long curTime = System.currentTimeMillis();
        // Handles at most one reading per 100 ms; since lastTime starts at 0, the first event
        // always passes.
        if (curTime - lastTime > 100L) {
            lastX = event.values[0];
            lastY = event.values[1];

            long timeInterval = curTime - lastTime;
            lastTime = curTime;

            // Speed is the change in x + y per millisecond, times 10000. A change of 15 over 120
            // ms gives 1250 and counts as a shake; a change of 12 gives 1000, which does not.
            // prevX still 0, as on the first sample, gives 0.
            float speed = (prevX != 0) ? Math.abs(lastX + lastY - prevX - prevY) / timeInterval * 10000 : 0;
            if (speed > 1000.0F && curTime - lastShakeTime > 2000) {
            	lastShakeTime = curTime;
            	owner.callback.run();
            }
            
            prevX = lastX;
            prevY = lastY;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
