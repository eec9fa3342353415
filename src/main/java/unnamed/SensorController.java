/*
 * Starts a sensor on the first read of its type and returns copies of its latest values. read
 * clears the old values, lowers the type's stopped flag and registers the listener.
 * onSensorChanged stores each event only while that flag is down, and stop raises every flag and
 * unregisters the listener from all sensors at once. Events arrive on the main thread through
 * handler while read polls on the caller's thread, so values is guarded by its own lock.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

/**
 * The sensors a performer program reads. A sensor is listened to from its first reading until the
 * program ends or the performer goes away (its flag "stopped" is then set again).
 */
public final class SensorController implements SensorEventListener {
    public final SensorManager sensorManager;
    /**
     * Volatile because onSensorChanged reads these flags on the main thread while read and stop
     * write them.
     */
    public volatile boolean rotationStopped = true, gravityStopped = true, proximityStopped = true, pressureStopped = true,
            lightStopped = true, gyroscopeStopped = true, magneticStopped = true, accelerometerStopped = true, humidityStopped = true;
    /**
     * Latest values per sensor type; each stored array is a copy of the event's array.
     */
    private final SparseArray<float[]> values = new SparseArray<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SensorController(final Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * The last values of a sensor type, waiting up to a second for the first one; null when the
     * device has no such sensor or it sends nothing.
     */
    public final float[] read(final int type) {
        // A type that is already running skips straight to polling.
        if (isStopped(type)) {
            final Sensor sensor = sensorManager.getDefaultSensor(type);
            if (sensor == null) return null;
            synchronized (values) {
                // Clearing first keeps a reading left from an earlier run from being returned.
                values.remove(type);
            }
            // Cleared before registering, since onSensorChanged drops events for a type still
            // marked stopped.
            setStopped(type, false);
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI, handler);
        }
        // Twenty polls 50 ms apart give the one-second wait. If read is called on the main thread,
        // the sleep holds back the very events it waits for, and the loop ends with null.
        for (int i = 0; i < 20; i++) {
            synchronized (values) {
                final float[] last = values.get(type);
                // A clone, so the caller cannot alter the stored values.
                if (last != null) return last.clone();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    public final void stop() {
        rotationStopped = gravityStopped = proximityStopped = pressureStopped = true;
        lightStopped = gyroscopeStopped = magneticStopped = accelerometerStopped = humidityStopped = true;
        // Unregistering without a sensor argument stops every sensor of this listener; values are
        // kept until a later read clears its type.
        sensorManager.unregisterListener(this);
    }

    private boolean isStopped(final int type) {
        switch (type) {
            case Sensor.TYPE_ROTATION_VECTOR:
                return rotationStopped;
            case Sensor.TYPE_GRAVITY:
                return gravityStopped;
            case Sensor.TYPE_PROXIMITY:
                return proximityStopped;
            case Sensor.TYPE_PRESSURE:
                return pressureStopped;
            case Sensor.TYPE_LIGHT:
                return lightStopped;
            case Sensor.TYPE_GYROSCOPE:
                return gyroscopeStopped;
            case Sensor.TYPE_MAGNETIC_FIELD:
                return magneticStopped;
            case Sensor.TYPE_RELATIVE_HUMIDITY:
                return humidityStopped;
            // Any type not listed shares the accelerometer flag, so two such types start and stop
            // together.
            default:
                return accelerometerStopped;
        }
    }

    private void setStopped(final int type, final boolean stopped) {
        switch (type) {
            case Sensor.TYPE_ROTATION_VECTOR:
                rotationStopped = stopped;
                break;
            case Sensor.TYPE_GRAVITY:
                gravityStopped = stopped;
                break;
            case Sensor.TYPE_PROXIMITY:
                proximityStopped = stopped;
                break;
            case Sensor.TYPE_PRESSURE:
                pressureStopped = stopped;
                break;
            case Sensor.TYPE_LIGHT:
                lightStopped = stopped;
                break;
            case Sensor.TYPE_GYROSCOPE:
                gyroscopeStopped = stopped;
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magneticStopped = stopped;
                break;
            case Sensor.TYPE_RELATIVE_HUMIDITY:
                humidityStopped = stopped;
                break;
            default:
                accelerometerStopped = stopped;
                break;
        }
    }

    @Override
    public final void onSensorChanged(final SensorEvent event) {
        final int type = event.sensor.getType();
        if (isStopped(type)) return;
        synchronized (values) {
            values.put(type, event.values.clone());
        }
    }

    @Override
    public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }
}
