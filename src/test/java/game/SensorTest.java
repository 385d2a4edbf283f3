/*
 * Adds four sensor types to the shadow SensorManager, lets Natives listen to the ones it asks for,
 * then sends events and reads the edge flags and increments the engine polls. The same readings
 * are checked in portrait and in landscape, where the axes turn, so a tilt reads as a different
 * edge. Disabling stops readings from changing the flags, and stopping all listeners unregisters
 * gptouchSensor from every sensor.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.dorvovio.donutshotcostg.Natives;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The sensors asked for are listened to, and tilt past the threshold reads as an edge. */
public class SensorTest extends GameTest {
    private ShadowSensorManager sensors;

    /**
     * Sends the values as an event from the default sensor of that type, which must already have
     * been added to the manager.
     */
    private void send(int type, float... values) {
        Sensor sensor = ((SensorManager) Natives.myActivity.getBaseContext().getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(type);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
    }

    @Test
    public void tiltIsReadOnTheScreensAxes() {
        Natives natives = Robolectric.buildActivity(Natives.class).setup().get();
        SensorManager manager = (SensorManager) natives.getBaseContext().getSystemService(Context.SENSOR_SERVICE);
        sensors = shadowOf(manager);
        for (int type : new int[] { Sensor.TYPE_ORIENTATION, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE }) {
            sensors.addSensor(ShadowSensor.newInstance(type));
        }

        // With these flags, the accelerometer and orientation sensors get the listener and the
        // gyroscope does not.
        Natives.GpTouchSensorInitialize(true, true, true, false);
        assertTrue(sensors.hasListener(Natives.gptouchSensor, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)));
        assertTrue(sensors.hasListener(Natives.gptouchSensor, manager.getDefaultSensor(Sensor.TYPE_ORIENTATION)));
        assertFalse(sensors.hasListener(Natives.gptouchSensor, manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)));

        Natives.GpTouchSensorOrientationType(Natives.ORIENTATION_PORTRAIT);
        // An x of 5 is past the threshold and reads as left in portrait; no other acceleration
        // edge is set.
        send(Sensor.TYPE_ACCELEROMETER, 5f, 0f, 8.5f);
        assertTrue(Natives.IsGpTouchSensorLeftAcceleration());
        assertFalse(Natives.IsGpTouchSensorRightAcceleration() || Natives.IsGpTouchSensorTopAcceleration()
                || Natives.IsGpTouchSensorBottomAcceleration());

        // A pitch of -30 reads as bottom, with an increment of 30 on y and 0 on x.
        send(Sensor.TYPE_ORIENTATION, 0f, -30f, 0f);
        assertTrue(Natives.IsGpTouchSensorBottomOrientation());
        assertFalse(Natives.IsGpTouchSensorTopOrientation() || Natives.IsGpTouchSensorLeftOrientation()
                || Natives.IsGpTouchSensorRightOrientation());
        assertEquals(0, Natives.IsGpTouchSensorXInc());
        assertEquals(30, Natives.IsGpTouchSensorYInc());

        // Switching to landscape rereads the stored values with the axes turned. The same pitch
        // now reads as right with 30 on x, and the earlier x tilt reads as bottom.
        Natives.GpTouchSensorOrientationType(Natives.ORIENTATION_LANDSCAPE);
        assertTrue(Natives.IsGpTouchSensorRightOrientation());
        assertFalse(Natives.IsGpTouchSensorBottomOrientation());
        assertEquals(30, Natives.IsGpTouchSensorXInc());
        assertTrue(Natives.IsGpTouchSensorBottomAcceleration());

        send(Sensor.TYPE_MAGNETIC_FIELD, 0f, 30f, -40f);
        // Only the size of the roll is checked, since its sign is not fixed here.
        assertEquals(30, Math.abs(Natives.GpTouchSensorGetCurrentRoll()));
        assertEquals(0, Natives.GpTouchSensorGetCurrentPitch());

        Natives.GpTouchSensorEnable(false);
        // While disabled, the event is ignored, so the bottom flag from x of 5 stays and -5 does
        // not flip it.
        send(Sensor.TYPE_ACCELEROMETER, -5f, 0f, 8.5f);
        assertTrue(Natives.IsGpTouchSensorBottomAcceleration());

        Natives.GpTouchSensorStopAllListener();
        // No listener is left on any sensor.
        assertFalse(sensors.hasListener(Natives.gptouchSensor));
    }
}
