/*
 * Stand-in for the game's native engine, libdonutshotcostg (C++, not in this repository): a
 * Robolectric shadow of Natives that takes each native call the Java code makes and records it with
 * its arguments, in the order made, for the start and the tests to read.
 */
package stubs;

import com.dorvovio.donutshotcostg.Natives;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Implements(value = Natives.class, isInAndroidSdk = false)
public class ShadowNatives extends ShadowActivity {
    /** Each call: the method's name, then its arguments. */
    public static final List<Object[]> calls = Collections.synchronizedList(new ArrayList<Object[]>());

    private static void record(String name, Object... args) {
        Object[] call = new Object[args.length + 1];
        call[0] = name;
        System.arraycopy(args, 0, call, 1, args.length);
        calls.add(call);
    }

    /** The arguments of every recorded call of the named method. */
    public static List<Object[]> callsOf(String name) {
        return argsOf(calls, name);
    }

    /** The arguments of every call of the named method in a record of calls (name, then arguments). */
    static List<Object[]> argsOf(List<Object[]> record, String name) {
        List<Object[]> found = new ArrayList<Object[]>();
        synchronized (record) {
            for (Object[] call : record) {
                if (call[0].equals(name)) {
                    found.add(Arrays.copyOfRange(call, 1, call.length));
                }
            }
        }
        return found;
    }

    @Implementation
    protected static void initializeJNIGlobalRef() {
        record("initializeJNIGlobalRef");
    }

    @Implementation
    protected static void nativeInit(int width, int height) {
        record("nativeInit", width, height);
    }

    @Implementation
    protected static void nativeRender() {
        record("nativeRender");
    }

    @Implementation
    protected static void nativePause() {
        record("nativePause");
    }

    @Implementation
    protected static void nativeResume() {
        record("nativeResume");
    }

    @Implementation
    protected static void nativeResize(int width, int height) {
        record("nativeResize", width, height);
    }

    @Implementation
    protected static void nativeDestroy() {
        record("nativeDestroy");
    }

    @Implementation
    protected static void nativeSetTexture(byte[] bytes) {
        record("nativeSetTexture", (Object) bytes);
    }

    @Implementation
    protected static void nativeSetDataForSize(byte[] bytes) {
        record("nativeSetDataForSize", (Object) bytes);
    }

    @Implementation
    protected static void nativeSetString(byte[] bytes) {
        record("nativeSetString", (Object) bytes);
    }

    @Implementation
    protected static void nativeTouchesBegin(float x, float y) {
        record("nativeTouchesBegin", x, y);
    }

    @Implementation
    protected static void nativeTouchesMove(float x, float y) {
        record("nativeTouchesMove", x, y);
    }

    @Implementation
    protected static void nativeTouchesEnd(float x, float y) {
        record("nativeTouchesEnd", x, y);
    }

    @Implementation
    protected static void nativeTouchesClear(float x, float y) {
        record("nativeTouchesClear", x, y);
    }

    @Implementation
    protected static void nativeTextEnter(int type, int length) {
        record("nativeTextEnter", type, length);
    }

    @Implementation
    protected static void nativeSetPaths(String apkPath) {
        record("nativeSetPaths", apkPath);
    }

    @Implementation
    protected static void nativeTnkCashPoint(int cash) {
        record("nativeTnkCashPoint", cash);
    }

    @Implementation
    protected static void nativePurchaseState(int amount, int status) {
        record("nativePurchaseState", amount, status);
    }
}
