package com.dorvovio.donutshotcostg.sensor;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.dorvovio.donutshotcostg.Natives;

/**
 * Listens to the sensors the game asks for and keeps their readings while enabled. Tilt is read
 * on the screen's axes: x grows to the right and y downwards, and the orientation type decides
 * whether the device's axes are swapped to get them. A tilt past the threshold lowers that edge
 * of the screen: top, bottom, left or right.
 */
public class GpTouchSensor implements SensorEventListener {
    /** Degrees of tilt, read from the orientation sensor, that count as a lowered edge. */
    private static final float ORIENTATION_THRESHOLD = 15.0f;
    /** m/s^2 of gravity along an axis, read from the accelerometer, that count as a lowered edge. */
    private static final float ACCELERATION_THRESHOLD = 2.5f;

    private final Context mContext;
    private final SensorManager mSensorManager;
    private boolean mEnabled = false;
    /**
     * ROTATE reads the current configuration on every call to decide landscape.
     */
    private int mOrientationType = Natives.ORIENTATION_ROTATE;

    /**
     * Latest readings, null until the first event arrives while enabled. A null reading counts as
     * no tilt.
     */
    private float[] mOrientation = null;
    private float[] mAcceleration = null;
    private float[] mMagnetic = null;

    public GpTouchSensor(Context context) {
        mContext = context;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void GpTouchSensorEnable(boolean b) {
        mEnabled = b;
    }

    public void InitializeGpTouchSensor(boolean bOrientation, boolean bMagnetic, boolean bAcceleration, boolean bGyroscope) {
        if (bOrientation) {
            register(Sensor.TYPE_ORIENTATION);
        }
        if (bMagnetic) {
            register(Sensor.TYPE_MAGNETIC_FIELD);
        }
        if (bAcceleration) {
            register(Sensor.TYPE_ACCELEROMETER);
        }
        if (bGyroscope) {
            register(Sensor.TYPE_GYROSCOPE);
        }
    }

    private void register(int type) {
        Sensor sensor = mSensorManager.getDefaultSensor(type);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void StopAllListener() {
        mSensorManager.unregisterListener(this);
    }

    public void InitGpTouchSensorOrientationType(int type) {
        mOrientationType = type;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // While disabled, events are dropped but the last readings stay.
        if (!mEnabled) {
            return;
        }
        // Cloned because the framework may reuse event.values for later events.
        float[] values = event.values.clone();
        // Gyroscope events can be registered but are not kept.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ORIENTATION:
                mOrientation = values;
                break;
            case Sensor.TYPE_ACCELEROMETER:
                mAcceleration = values;
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                mMagnetic = values;
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * The tilt on the screen's axes from the device's x (positive: left edge down) and y
     * (positive: bottom edge down); in landscape the device's top edge is the screen's left.
     */
    private float[] screenAxes(float x, float y) {
        boolean landscape = mOrientationType == Natives.ORIENTATION_LANDSCAPE
                || (mOrientationType == Natives.ORIENTATION_ROTATE
                    && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        // Landscape maps screen x to the device's -y and screen y to the device's x. Example:
        // device y = 3 (bottom edge down) gives screen x = -3, the right edge down.
        return landscape ? new float[] { -y, x } : new float[] { x, y };
    }

    /** The orientation sensor's roll and pitch as a tilt on the screen's axes. */
    private float[] orientationTilt() {
        // Roll as x, and pitch negated as y, so each is positive when the left or bottom edge is
        // lowered.
        return mOrientation == null ? new float[2] : screenAxes(mOrientation[2], -mOrientation[1]);
    }

    /** The accelerometer's gravity as a tilt on the screen's axes. */
    private float[] accelerationTilt() {
        return mAcceleration == null ? new float[2] : screenAxes(mAcceleration[0], mAcceleration[1]);
    }

    public boolean IsTopOrientaion() {
        // The comparisons are strict: a tilt of exactly the threshold does not count.
        return orientationTilt()[1] < -ORIENTATION_THRESHOLD;
    }

    public boolean IsBottomOrientaion() {
        return orientationTilt()[1] > ORIENTATION_THRESHOLD;
    }

    public boolean IsLeftOrientaion() {
        return orientationTilt()[0] > ORIENTATION_THRESHOLD;
    }

    public boolean IsRightOrientaion() {
        return orientationTilt()[0] < -ORIENTATION_THRESHOLD;
    }

    /** How far to move along the screen's x axis: towards the lowered edge, by the degrees of tilt. */
    public int GetOrientationXInc() {
        // Negated, so a lowered left edge gives a negative step. The cast truncates toward zero:
        // 14.9 gives 14 and -0.7 gives 0.
        return (int) -orientationTilt()[0];
    }

    public int GetOrientationYInc() {
        return (int) orientationTilt()[1];
    }

    public boolean IsTopAcceleration() {
        return accelerationTilt()[1] < -ACCELERATION_THRESHOLD;
    }

    public boolean IsBottomAcceleration() {
        return accelerationTilt()[1] > ACCELERATION_THRESHOLD;
    }

    public boolean IsLeftAcceleration() {
        return accelerationTilt()[0] > ACCELERATION_THRESHOLD;
    }

    public boolean IsRightAcceleration() {
        return accelerationTilt()[0] < -ACCELERATION_THRESHOLD;
    }

    /** Azimuth, pitch and roll in degrees from gravity and the magnetic field; zeros until both are read. */
    private float[] currentAngles() {
        float[] angles = new float[3];
        float[] rotation = new float[9];
        if (mAcceleration != null && mMagnetic != null
                && SensorManager.getRotationMatrix(rotation, null, mAcceleration, mMagnetic)) {
            SensorManager.getOrientation(rotation, angles);
            for (int i = 0; i < angles.length; i++) {
                // getOrientation gives radians.
                angles[i] = (float) Math.toDegrees(angles[i]);
            }
        }
        return angles;
    }

    public int GetAccelerationCurrentAzimuth() {
        return Math.round(currentAngles()[0]);
    }

    public int GetAccelerationCurrentPitch() {
        return Math.round(currentAngles()[1]);
    }

    public int GetAccelerationCurrentRoll() {
        return Math.round(currentAngles()[2]);
    }
}
