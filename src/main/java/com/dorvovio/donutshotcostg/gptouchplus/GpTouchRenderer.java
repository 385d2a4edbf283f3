/*
 * Runs the game's GL drawing and hands the view's input to the native engine. Surface callbacks
 * start the engine once with nativeInit and later only resize it, and onDrawFrame sleeps out the
 * rest of Natives.mAnimationInterval before each nativeRender. Touch and purchase calls pass
 * straight through to Natives. Labels are drawn with an Android Canvas into power-of-two textures,
 * kept by label type and index, and drawn later as textured quads. Every GL call goes through mGL,
 * which each callback stores, so label methods only work once a surface callback has run.
 */
package com.dorvovio.donutshotcostg.gptouchplus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import com.dorvovio.donutshotcostg.Natives;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the game: the engine's frames, and the text labels the engine asks for. mRenderer is the
 * instance the GL view draws with, set when its surface is created.
 */
public class GpTouchRenderer implements GLSurfaceView.Renderer {
    public static GpTouchRenderer mRenderer = null;

    /**
     * Splits a nanosecond wait into the milliseconds and leftover nanoseconds that Thread.sleep
     * takes.
     */
    private static final long NANOSECONDSPERMILLISECOND = 1000000L;

    /**
     * Set on the first onSurfaceChanged, so a later size change goes to nativeResize and the
     * engine is never initialised twice.
     */
    private boolean mNativeInitialized = false;
    /**
     * System.nanoTime at the start of the last frame; onDrawFrame measures the pacing interval
     * from it.
     */
    private long mLastFrameTime = 0;
    private GL10 mGL = null;

    /** A label: its text drawn into a texture, and the size of that text in pixels. */
    private static class Label {
        int textureId;
        int width;
        int height;
        /**
         * Share of the texture width the text covers; text 100 px wide in a 128 px texture gives
         * 0.78125.
         */
        float texRight;
        float texBottom;
    }

    /** Labels kept in sets by label type, each found by its index in the set. */
    private final HashMap<Integer, ArrayList<Label>> mLabels = new HashMap<Integer, ArrayList<Label>>();

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        mGL = gl;
        mRenderer = this;
        // Starts the frame clock here, so the first frame is paced from surface creation.
        mLastFrameTime = System.nanoTime();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mGL = gl;
        if (!mNativeInitialized) {
            mNativeInitialized = true;
            Natives.nativeInit(width, height);
        } else {
            Natives.nativeResize(width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        mGL = gl;
        // Treats mAnimationInterval as nanoseconds. With an interval of 16,666,667 and 10,000,000
        // ns already gone, wait is 6,666,667, which sleeps 6 ms plus 666,667 ns; a late frame gets
        // zero or less and does not sleep.
        long wait = mLastFrameTime + Natives.mAnimationInterval - System.nanoTime();
        if (wait > 0) {
            try {
                Thread.sleep(wait / NANOSECONDSPERMILLISECOND, (int) (wait % NANOSECONDSPERMILLISECOND));
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the frame still renders, just without the rest of
                // the wait.
                Thread.currentThread().interrupt();
            }
        }
        // Taken after the sleep and before rendering, so render time counts against the next
        // frame's interval.
        mLastFrameTime = System.nanoTime();
        Natives.nativeRender();
    }

    public void handleActionDown(int id, float x, float y) {
        Natives.nativeTouchesBegin(x, y);
    }

    public void handleActionMove(int id, float x, float y) {
        Natives.nativeTouchesMove(x, y);
    }

    public void handleActionUp(int id, float x, float y) {
        Natives.nativeTouchesEnd(x, y);
    }

    public void handleAtcionClear(int id, float x, float y) {
        Natives.nativeTouchesClear(x, y);
    }

    public void handlePurchaseState(int event, int state) {
        Natives.nativePurchaseState(event, state);
    }

    public void initLabelText(String text, int fontSize, int r, int g, int b, int labelType) {
        addLabel(new String[] { text }, fontSize, r, g, b, labelType);
    }

    public void initLabelMultiText(String text1, String text2, String text3, String text4, String text5,
            String text6, String text7, String text8, String text9,
            int textCount, int fontSize, int r, int g, int b, int labelType) {
        String[] texts = { text1, text2, text3, text4, text5, text6, text7, text8, text9 };
        // Clamps the count to 1..9: textCount 0 gives one line and 12 gives nine. Null lines still
        // take up a row.
        String[] lines = new String[Math.max(1, Math.min(textCount, texts.length))];
        System.arraycopy(texts, 0, lines, 0, lines.length);
        addLabel(lines, fontSize, r, g, b, labelType);
    }

    /** Draws the lines, one under another, into a bitmap and uploads it as a texture. */
    private void addLabel(String[] lines, int fontSize, int r, int g, int b, int labelType) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(fontSize);
        paint.setColor(Color.rgb(r, g, b));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height, rounded up to whole
        // pixels.
        int lineHeight = (int) Math.ceil(metrics.descent - metrics.ascent);

        Label label = new Label();
        for (String line : lines) {
            // The label is as wide as its widest line; a null line measures as empty.
            label.width = Math.max(label.width, (int) Math.ceil(paint.measureText(line == null ? "" : line)));
        }
        label.height = lineHeight * lines.length;

        // Sizes are rounded up to powers of two for the texture; a 100x38 label uses a 128x64
        // texture, so texRight is 0.78125 and texBottom 0.59375.
        int texWidth = powerOfTwo(label.width);
        int texHeight = powerOfTwo(label.height);
        label.texRight = label.width / (float) texWidth;
        label.texBottom = label.height / (float) texHeight;

        Bitmap bitmap = Bitmap.createBitmap(texWidth, texHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < lines.length; i++) {
            if (lines[i] != null) {
                // The baseline is the line's top minus the negative ascent, so line i's top lands
                // at i * lineHeight.
                canvas.drawText(lines[i], 0, i * lineHeight - metrics.ascent, paint);
            }
        }

        int[] textures = new int[1];
        mGL.glGenTextures(1, textures, 0);
        label.textureId = textures[0];
        mGL.glBindTexture(GL10.GL_TEXTURE_2D, label.textureId);
        mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        // Safe to recycle because texImage2D has already uploaded the pixels to GL.
        bitmap.recycle();

        ArrayList<Label> set = mLabels.get(labelType);
        if (set == null) {
            set = new ArrayList<Label>();
            mLabels.put(labelType, set);
        }
        // The label's index is its position in its type's list, which is the count of labels of
        // that type added since the type was last deleted; findLabel looks it up by that index.
        set.add(label);
    }

    private static int powerOfTwo(int size) {
        // Smallest power of two not below size: 0 and 1 give 1, 100 gives 128, 128 stays 128.
        int pot = 1;
        while (pot < size) {
            pot <<= 1;
        }
        return pot;
    }

    private Label findLabel(int labelIndex, int labelType) {
        ArrayList<Label> set = mLabels.get(labelType);
        // Unknown type or an out-of-range index gives null, so drawing does nothing and the width
        // reads 0.
        if (set == null || labelIndex < 0 || labelIndex >= set.size()) {
            return null;
        }
        return set.get(labelIndex);
    }

    /** Draws the label with its top left corner at x, y, in the frame the engine is drawing. */
    public void drawLabelText(int x, int y, int labelIndex, int labelType) {
        Label label = findLabel(labelIndex, labelType);
        if (label == null) {
            return;
        }
        // Corners in triangle-strip order: top left, top right, bottom left, bottom right. The
        // texture coordinates map the same corners to just the part of the texture that holds
        // text.
        float[] vertices = { x, y, x + label.width, y, x, y + label.height, x + label.width, y + label.height };
        float[] texCoords = { 0, 0, label.texRight, 0, 0, label.texBottom, label.texRight, label.texBottom };

        mGL.glEnable(GL10.GL_TEXTURE_2D);
        mGL.glBindTexture(GL10.GL_TEXTURE_2D, label.textureId);
        mGL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        mGL.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        mGL.glVertexPointer(2, GL10.GL_FLOAT, 0, floatBuffer(vertices));
        mGL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, floatBuffer(texCoords));
        mGL.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // GL needs a direct buffer in native byte order, 4 bytes per float; the position goes back
        // to 0 so GL reads from the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /** Frees the textures of one label set. */
    public void deleteLabelText(int labelType) {
        // Drops the whole list, so the next label of this type gets index 0 again.
        ArrayList<Label> set = mLabels.remove(labelType);
        if (set == null) {
            return;
        }
        int[] textures = new int[set.size()];
        for (int i = 0; i < textures.length; i++) {
            textures[i] = set.get(i).textureId;
        }
        mGL.glDeleteTextures(textures.length, textures, 0);
    }

    public int getLabelTextWidth(int labelID, int labelType) {
        Label label = findLabel(labelID, labelType);
        return label == null ? 0 : label.width;
    }
}
