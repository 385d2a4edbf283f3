/*
 * Stand-in for the GPU: a GL10 that draws nothing. glGenTextures hands out new texture names, and
 * every call is recorded with its arguments for the start and the tests to read.
 */
package stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public final class StubGL10 implements InvocationHandler {
    public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);
    /** Each call: the method's name, then its arguments. */
    public final List<Object[]> calls = Collections.synchronizedList(new ArrayList<Object[]>());
    private int mNextTexture = 1;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        Object[] call = new Object[args == null ? 1 : args.length + 1];
        call[0] = method.getName();
        if (args != null) {
            System.arraycopy(args, 0, call, 1, args.length);
        }
        calls.add(call);
        if (method.getName().equals("glGenTextures")) {
            int[] textures = (int[]) args[1];
            for (int i = 0; i < (Integer) args[0]; i++) {
                textures[(Integer) args[2] + i] = mNextTexture++;
            }
        }
        Class<?> type = method.getReturnType();
        if (type == int.class) {
            return 0;
        } else if (type == boolean.class) {
            return false;
        }
        // glGetString gives null here, unlike a real GL10, which returns a string for a valid
        // name.
        return null;
    }

    /** The arguments of every recorded call of the named method. */
    public List<Object[]> callsOf(String name) {
        return ShadowNatives.argsOf(calls, name);
    }
}
