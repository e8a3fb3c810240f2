package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

import standin.GLStandIn;

/**
 * Stand-in for the device's EGL entry point, ahead of android-all's on the class path: the real
 * one loads the native EGL library, which no JVM has. getEGL hands out the GL stand-in as EGL10.
 */
public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) GLStandIn.create(EGL10.class);

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
