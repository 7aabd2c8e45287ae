/*
 * Stand-in for the GL device, which is not rebuilt here: one proxy for GL10, GL11 and EGL10. It
 * hands out fresh texture and buffer names, chooses from a list of configs, creates contexts and
 * records every call it gets; any other call answers 0, false or null.
 */
package com.zenrodor.renderer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL11;

public class FakeGL implements InvocationHandler {

	/** An EGL config: its attribute values by EGL name, 0 for any not given. */
	public static class Config extends EGLConfig {
		final Map<Integer, Integer> attribs = new HashMap<>();

		public Config(int... pairs) {
			for (int i = 0; i < pairs.length; i += 2)
				attribs.put(pairs[i], pairs[i + 1]);
		}

		int get(int name) {
			return attribs.getOrDefault(name, 0);
		}
	}

	public static class Context extends EGLContext {
		@Override
		public GL getGL() {
			// This gives null, unlike Android's EGLContext, which hands back the context's GL.
			return null;
		}
	}

	public static class Call {
		public final String name;
		public final Object[] args;

		Call(String name, Object[] args) {
			this.name = name;
			this.args = args == null ? new Object[0] : args.clone();
			// a buffer as GL reads it at the call, from its position then
			for (int i = 0; i < this.args.length; i++)
				if (this.args[i] instanceof Buffer)
					this.args[i] = ((Buffer) this.args[i]).duplicate();
		}
	}

	public static Config rgb565() {
		return new Config(EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5,
				EGL10.EGL_ALPHA_SIZE, 0, EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT);
	}

	public static Config rgba8888() {
		return new Config(EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
				EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 24, EGL10.EGL_STENCIL_SIZE, 8,
				EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT);
	}

	public final List<Config> configs = new ArrayList<>(List.of(rgb565(), rgba8888()));
	public final List<Call> calls = new ArrayList<>();
	private final Object proxy = Proxy.newProxyInstance(FakeGL.class.getClassLoader(),
			new Class<?>[] { GL11.class, EGL10.class }, this);
	private int nextName = 1;

	public GL11 gl() {
		return (GL11) proxy;
	}

	public EGL10 egl() {
		return (EGL10) proxy;
	}

	/** The calls of that name, oldest first. */
	public List<Call> calls(String name) {
		List<Call> found = new ArrayList<>();
		for (Call call : calls)
			if (call.name.equals(name))
				found.add(call);
		return found;
	}

	@Override
	public Object invoke(Object self, Method method, Object[] args) {
		if (method.getDeclaringClass() == Object.class)
			return method.getName().equals("equals") ? self == args[0]
					: method.getName().equals("hashCode") ? System.identityHashCode(self) : "FakeGL";
		calls.add(new Call(method.getName(), args));
		switch (method.getName()) {
		case "glGenTextures":
		case "glGenBuffers":
			for (int i = 0; i < (Integer) args[0]; i++) {
				if (args[1] instanceof int[])
					((int[]) args[1])[(Integer) args[2] + i] = nextName++;
				else
					((IntBuffer) args[1]).put(((IntBuffer) args[1]).position() + i, nextName++);
			}
			return null;
		case "eglChooseConfig":
			return chooseConfig((int[]) args[1], (EGLConfig[]) args[2], (Integer) args[3], (int[]) args[4]);
		case "eglGetConfigAttrib":
			((int[]) args[3])[0] = ((Config) args[1]).get((Integer) args[2]);
			return true;
		case "eglCreateContext":
			return new Context();
		}
		Class<?> type = method.getReturnType();
		return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
	}

	/** Sizes are minimums and the type attributes bit masks, as EGL takes them. */
	private boolean chooseConfig(int[] attribs, EGLConfig[] out, int size, int[] count) {
		int n = 0;
		// Matches come back in list order, unlike real EGL, which sorts them.
		for (Config config : configs) {
			boolean match = true;
			for (int i = 0; attribs[i] != EGL10.EGL_NONE; i += 2) {
				int have = config.get(attribs[i]), want = attribs[i + 1];
				boolean mask = attribs[i] == EGL10.EGL_SURFACE_TYPE || attribs[i] == EGL10.EGL_RENDERABLE_TYPE;
				// Every attribute is taken as a minimum or a mask here, though EGL matches some,
				// such as EGL_LEVEL, exactly.
				match &= mask ? (have & want) == want : have >= want;
			}
			if (match && (out == null || n < size)) {
				if (out != null)
					out[n] = config;
				n++;
			}
		}
		count[0] = n;
		return true;
	}
}
