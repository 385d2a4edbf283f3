package com.dorvovio.donutshotcostg.gptouchplus;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GpTouchGLSurfaceView extends GLSurfaceView {
    private static Method mFindPointerIndex = null;
    private static Method mGetPointerId = null;
    public static boolean mIsMultiTouchSupported = false;
    private static Method mGetX = null;
    private static Method mGetY = null;

    static {
        initCompatibility();
    }

    public GpTouchGLSurfaceView(Context context) {
        super(context);
        // Field initializers run before the constructor body, so mRenderer is already non-null
        // here.
        setRenderer(this.mRenderer);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        init();
    }

    private SurfaceHolder mHolder;
    GpTouchRenderer mRenderer = new GpTouchRenderer();
    public int mActivePointerId = -1;
    public int mPointX;
    public int mPointY;

    private void init() {
        this.mHolder = getHolder();
        // 2 is the legacy SURFACE_TYPE_GPU.
        this.mHolder.setType(2);
    }

    /**
     * A lookup that fails leaves its Method and every later one null, and the getters then return
     * 0. mIsMultiTouchSupported ends false on every path, so onTouchEvent takes the single-pointer
     * branch.
     */
    public static void initCompatibility() {
        try {
            mGetPointerId = MotionEvent.class.getMethod("getPointerId", Integer.TYPE);
            mFindPointerIndex = MotionEvent.class.getMethod("findPointerIndex", Integer.TYPE);
            mGetX = MotionEvent.class.getMethod("getX", Integer.TYPE);
            mGetY = MotionEvent.class.getMethod("getY", Integer.TYPE);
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
     * Returns 0 when the method is missing or the invocation fails, so callers cannot tell that
     * apart from pointer 0.
     */
    public int getPointerId(MotionEvent _event, int _pointerIndex) {
        int _count = 0;
        if (mGetPointerId == null) {
            return 0;
        }
        try {
            _count = ((Integer) mGetPointerId.invoke(_event, Integer.valueOf(_pointerIndex))).intValue();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
        }
        return _count;
    }

    public int findPointerIndex(MotionEvent _event, int _pointerID) {
        int _count = 0;
        if (mGetPointerId == null) {
            return 0;
        }
        try {
            _count = ((Integer) mFindPointerIndex.invoke(_event, Integer.valueOf(_pointerID))).intValue();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
        }
        return _count;
    }

    public int getX(MotionEvent event, int _id) {
        int _pointX = 0;
        if (mGetX == null) {
            return 0;
        }
        try {
            // The float coordinate is truncated toward zero, so 12.9 becomes 12.
            _pointX = ((Float) mGetX.invoke(event, Integer.valueOf(_id))).intValue();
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
        int _pointX = 0;
        if (mGetY == null) {
            return 0;
        }
        try {
            _pointX = ((Float) mGetY.invoke(event, Integer.valueOf(_id))).intValue();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
        }
        return _pointX;
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        final int upX;
        final int upY;
        final int x1;
        final int y1;
        int pointerIndex;
        int action = event.getAction();
        // The renderer handlers run on the GL thread through queueEvent, which is why the
        // coordinates are copied into final locals first.
        if (!mIsMultiTouchSupported) {
            final float touchX = event.getX();
            final float touchY = event.getY();
            switch (event.getAction()) {
                case 0:
                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            GpTouchGLSurfaceView.this.mRenderer.handleActionDown(0, touchX, touchY);
                        }
                    });
                    break;
                case 1:
                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            GpTouchGLSurfaceView.this.mRenderer.handleActionUp(0, touchX, touchY);
                        }
                    });
                    break;
                case 2:
                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            GpTouchGLSurfaceView.this.mRenderer.handleActionMove(0, touchX, touchY);
                        }
                    });
                    break;
            }
        } else {
            // Masking with 255 (ACTION_MASK) gives the action: 0 down, 1 up, 2 move, 3 cancel, 5
            // pointer down, 6 pointer up.
            switch (action & 255) {
                case 0:
                    final int downX = (int) event.getX();
                    final int downY = (int) event.getY();
                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            GpTouchGLSurfaceView.this.mRenderer.handleActionDown(0, downX, downY);
                        }
                    });
                    break;
                case 1:
                case 6:
                    // Pointer index is packed into bits 8-15 of the action.
                    int pind = (65280 & action) >> 8;
                    int pid = getPointerId(event, pind);
                    // For example, action 0x0106 gives pind 1. If index 0 carries pointer id 1,
                    // the coordinates are taken from index 1 instead.
                    if (pind == 0 && pid == 1) {
                        pind = 1;
                        pid = getPointerId(event, 1);
                    }
                    upX = getX(event, pid);
                    upY = getY(event, pid);
                    // Clearing the active pointer makes move events do nothing until the next
                    // pointer-down.
                    this.mActivePointerId = -1;
                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            GpTouchGLSurfaceView.this.mRenderer.handleActionUp(0, upX, upY);
                        }
                    });
                    break;
                case 2:
                    if (!(this.mActivePointerId == -1 || (pointerIndex = findPointerIndex(event, this.mActivePointerId)) < 0)) {
                        getX(event, pointerIndex);
                        getY(event, pointerIndex);
                        break;
                    }
                    break;
                case 3:
                    this.mActivePointerId = -1;
                    break;
                case 5:
                    int pind2 = (65280 & action) >> 8;
                    int pid2 = getPointerId(event, pind2);
                    x1 = getX(event, pid2);
                    y1 = getY(event, pid2);
                    // The pointer that went down most recently becomes the one tracked by move
                    // events.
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
        // Every touch is consumed, so none reach parent views.
        return true;
    }
}
