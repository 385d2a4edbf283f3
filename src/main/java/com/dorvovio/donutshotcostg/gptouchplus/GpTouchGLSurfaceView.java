/*
 * A GL surface view that turns touch events into renderer calls, posted with queueEvent so they
 * run on the GL thread. At class load, MotionEvent's per-pointer methods are looked up by
 * reflection, and small wrappers invoke them and return 0 whenever a handle is missing or the call
 * fails. The public mIsMultiTouchSupported flag selects between a single-pointer path and a
 * pointer-tracking path. initCompatibility sets that flag to false in every branch, so the
 * pointer-tracking path runs only if other code sets it to true.
 */
package com.dorvovio.donutshotcostg.gptouchplus;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GpTouchGLSurfaceView extends GLSurfaceView {
    /**
     * These reflection handles stay null when their lookup fails, and the wrappers then return 0.
     */
    private static Method mFindPointerIndex = null;
    private static Method mGetPointerId = null;
    public static boolean mIsMultiTouchSupported = false;
    private static Method mGetX = null;
    private static Method mGetY = null;

    static {
        // Runs once per class load, before any instance exists.
        initCompatibility();
    }

    public GpTouchGLSurfaceView(Context context) {
        super(context);
        // Field initializers run before the constructor body, so mRenderer is already created when
        // it is passed here.
        setRenderer(this.mRenderer);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        init();
    }

    private SurfaceHolder mHolder;
    GpTouchRenderer mRenderer = new GpTouchRenderer();
    /**
     * Id of the pointer whose down event went to the renderer; -1 means none.
     */
    public int mActivePointerId = -1;
    public int mPointX;
    public int mPointY;

    private void init() {
        this.mHolder = getHolder();
        this.mHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
    }

    /**
     * All four lookups share one try block. If one lookup fails, the handles assigned before it
     * keep their values and the later ones stay null.
     */
    public static void initCompatibility() {
        try {
            mGetPointerId = MotionEvent.class.getMethod("getPointerId", int.class);
            mFindPointerIndex = MotionEvent.class.getMethod("findPointerIndex", int.class);
            mGetX = MotionEvent.class.getMethod("getX", int.class);
            mGetY = MotionEvent.class.getMethod("getY", int.class);
            mIsMultiTouchSupported = false;
        } catch (SecurityException nsme) {
            mIsMultiTouchSupported = false;
            nsme.printStackTrace();
        } catch (NoSuchMethodException nsme2) {
            mIsMultiTouchSupported = false;
            nsme2.printStackTrace();
        }
    }

    /**
     * A failure returns 0, which cannot be told apart from a genuine pointer id 0.
     */
    public int getPointerId(MotionEvent _event, int _pointerIndex) {
        int _pointerId = 0;
        if (mGetPointerId == null) {
            return 0;
        }
        try {
            _pointerId = ((Integer) mGetPointerId.invoke(_event, _pointerIndex)).intValue();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
        }
        return _pointerId;
    }

    public int findPointerIndex(MotionEvent _event, int _pointerID) {
        int _pointerIndex = 0;
        if (mGetPointerId == null) {
            return 0;
        }
        try {
            _pointerIndex = ((Integer) mFindPointerIndex.invoke(_event, _pointerID)).intValue();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
        }
        return _pointerIndex;
    }

    /**
     * The float coordinate is truncated toward zero by intValue, so 12.9 becomes 12.
     */
    public int getX(MotionEvent event, int _id) {
        int _pointX = 0;
        if (mGetX == null) {
            return 0;
        }
        try {
            _pointX = ((Float) mGetX.invoke(event, _id)).intValue();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
        }
        return _pointX;
    }

    public int getY(MotionEvent event, int _id) {
        int _pointY = 0;
        if (mGetY == null) {
            return 0;
        }
        try {
            _pointY = ((Float) mGetY.invoke(event, _id)).intValue();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
        }
        return _pointY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int upX;
        final int upY;
        final int x1;
        final int y1;
        int pointerIndex;
        int action = event.getAction();
        // Coordinates are copied into finals before queueing because the runnable runs later on
        // the GL thread, after this method has returned.
        if (!mIsMultiTouchSupported) {
            final float touchX = event.getX();
            final float touchY = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            GpTouchGLSurfaceView.this.mRenderer.handleActionDown(0, touchX, touchY);
                        }
                    });
                    break;
                case MotionEvent.ACTION_UP:
                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            GpTouchGLSurfaceView.this.mRenderer.handleActionUp(0, touchX, touchY);
                        }
                    });
                    break;
                case MotionEvent.ACTION_MOVE:
                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            GpTouchGLSurfaceView.this.mRenderer.handleActionMove(0, touchX, touchY);
                        }
                    });
                    break;
            }
        } else {
            // ACTION_MASK strips the pointer-index bits so the switch sees the bare action code.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    final int downX = (int) event.getX();
                    final int downY = (int) event.getY();
                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            GpTouchGLSurfaceView.this.mRenderer.handleActionDown(0, downX, downY);
                        }
                    });
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // For example, a pointer-up action of 0x0106 gives (0x0106 & 0xff00) >> 8 = 1,
                    // the index of the lifted pointer.
                    int pind = (MotionEvent.ACTION_POINTER_INDEX_MASK & action) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    int pid = getPointerId(event, pind);
                    // When index 0 reports pointer id 1, the code switches to index 1 and reads
                    // that pointer's id instead.
                    if (pind == 0 && pid == 1) {
                        pind = 1;
                        pid = getPointerId(event, 1);
                    }
                    upX = getX(event, pid);
                    upY = getY(event, pid);
                    this.mActivePointerId = -1;
                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            GpTouchGLSurfaceView.this.mRenderer.handleActionUp(0, upX, upY);
                        }
                    });
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Move events in this path queue nothing to the renderer.
                    if (!(this.mActivePointerId == -1 || (pointerIndex = findPointerIndex(event, this.mActivePointerId)) < 0)) {
                        getX(event, pointerIndex);
                        getY(event, pointerIndex);
                        break;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    this.mActivePointerId = -1;
                    break;
                // A second finger becomes the active pointer and is reported to the renderer as a
                // down in slot 0, the same slot the first finger uses.
                case MotionEvent.ACTION_POINTER_DOWN:
                    int pind2 = (MotionEvent.ACTION_POINTER_INDEX_MASK & action) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    int pid2 = getPointerId(event, pind2);
                    x1 = getX(event, pid2);
                    y1 = getY(event, pid2);
                    this.mActivePointerId = pid2;
                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            GpTouchGLSurfaceView.this.mRenderer.handleActionDown(0, x1, y1);
                        }
                    });
                    break;
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }
}
