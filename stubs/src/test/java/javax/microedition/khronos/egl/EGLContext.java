// Stands in for Android's javax.microedition.khronos.egl.EGLContext (android-all), whose EGL is native.
// Robolectric never loads javax.* into its sandbox, so a shadow can't reach this class: this copy on the test class
// path comes before android-all. Its EGL reports one config (libGDX's checkGL20 needs one) and answers
// every other call with false, null or 0.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
			new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
				if (method.getName().equals("eglChooseConfig") && args[4] != null) ((int[]) args[4])[0] = 1;
				Class<?> r = method.getReturnType();
				if (r == boolean.class) return method.getName().equals("eglChooseConfig");
				if (r == int.class) return 0;
				return null;
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
