package standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Stand-in for the device's GPU and EGL (none exists here): a proxy for any GL or EGL interface
 * that draws nothing. It answers as a working driver would where libGDX reads an answer back:
 * rising object names, compiled shaders, linked programs, a complete framebuffer, a version string
 * and a texture size limit; every other call returns its type's zero.
 */
public final class GLStandIn implements InvocationHandler {
	private static final int GL_VERSION = 0x1F02, GL_MAX_TEXTURE_SIZE = 0x0D33;
	private static final int GL_COMPILE_STATUS = 0x8B81, GL_LINK_STATUS = 0x8B82;
	private static final int GL_FRAMEBUFFER_COMPLETE = 0x8CD5;

	private int nextName = 1;

	public static Object create(Class<?>... interfaces) {
		return Proxy.newProxyInstance(GLStandIn.class.getClassLoader(), interfaces, new GLStandIn());
	}

	@Override
	public synchronized Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		Class<?> type = method.getReturnType();
		switch (name) {
		case "toString":
			return "GLStandIn";
		case "hashCode":
			return System.identityHashCode(proxy);
		case "equals":
			return proxy == args[0];
		case "glGetString":
			return ((Integer) args[0]) == GL_VERSION ? "OpenGL ES 2.0" : "";
		case "glCheckFramebufferStatus":
			return GL_FRAMEBUFFER_COMPLETE;
		case "glGetIntegerv":
			put(args, 1, ((Integer) args[0]) == GL_MAX_TEXTURE_SIZE ? 4096 : 0);
			return null;
		case "glGetShaderiv":
		case "glGetProgramiv":
			int pname = (Integer) args[1];
			put(args, 2, pname == GL_COMPILE_STATUS || pname == GL_LINK_STATUS ? 1 : 0);
			return null;
		case "eglChooseConfig":
			((int[]) args[4])[0] = 1;
			return true;
		default:
		}
		if (name.startsWith("glGen") && args != null && args.length == 2) {
			for (int i = 0; i < (Integer) args[0]; i++) {
				put(args, 1, i, nextName++);
			}
			return null;
		}
		if (type == int.class) {
			return name.startsWith("glGen") || name.startsWith("glCreate") ? nextName++ : 0;
		}
		if (type == String.class) {
			return "";
		}
		if (type == boolean.class) {
			return false;
		}
		if (type == long.class) {
			return 0L;
		}
		if (type == float.class) {
			return 0f;
		}
		if (type == double.class) {
			return 0d;
		}
		return null;
	}

	private static void put(Object[] args, int at, int value) {
		put(args, at, 0, value);
	}

	private static void put(Object[] args, int at, int index, int value) {
		if (args[at] instanceof IntBuffer) {
			IntBuffer buffer = (IntBuffer) args[at];
			buffer.put(buffer.position() + index, value);
		} else if (args[at] instanceof int[]) {
			((int[]) args[at])[(Integer) args[at + 1] + index] = value;
		}
	}
}
