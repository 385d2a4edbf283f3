package game;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dorvovio.donutshotcostg.Natives;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

/** Calls Natives' static methods the way the engine does through JNI, and waits on the game. */
final class Engine {
    private Engine() {
    }

    /**
     * Calls the first declared method with this name and argument count, whatever its access, with
     * no instance, so only static methods work. Overloads with the same count are not told apart.
     * Boxed ints unbox into int parameters.
     */
    static Object call(String name, Object... args) throws Exception {
        for (Method method : Natives.class.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The ten-second deadline makes a stuck condition fail the test instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Results posted to the main looper only run when it is idled, so each round drains it
            // before sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The first view of the type in the game's layout. */
    static <T extends View> T view(Class<T> type) {
        for (int i = 0; i < Natives.layout.getChildCount(); i++) {
            if (type.isInstance(Natives.layout.getChildAt(i))) {
                return type.cast(Natives.layout.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the layout");
    }

    /**
     * Checked exceptions are wrapped here, so this can be used inside a BooleanSupplier lambda.
     */
    static int networkState() {
        try {
            return (Integer) call("GpTouchResponseHandler");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
