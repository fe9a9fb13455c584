// Stands in for Android's com.google.android.gles_jni.EGLContextImpl (android-all). EGL10's static
// EGL_NO_CONTEXT is built outside Robolectric's sandbox, and the real class makes a GLImpl whose static
// init is native. This copy on the test class path makes no GL.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	long mEGLContext;

	public EGLContextImpl(long ctx) {
		mEGLContext = ctx;
	}

	@Override
	public GL getGL() {
		return null;
	}
}
