// Stands in for the phone's GPU behind android.opengl.GLES20 (registered in src/test/resources/robolectric.properties).
// Robolectric's own ShadowGLES20 counts shader, program and texture ids up and answers only the int[] forms of
// glGetShaderiv/glGetProgramiv; libGDX calls the IntBuffer forms and glGetString. A shadow given in config replaces
// the built-in one, so this one extends it. Every other GLES20 call is Robolectric's no-op.
package com.welnenia.dominoes.phone;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES20.class)
public class ShadowGLES20 extends org.robolectric.shadows.ShadowGLES20 {
	// Shaders compile and programs link; every other parameter (active uniforms, attributes, ...) is 0.
	@Implementation
	protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? GLES20.GL_TRUE : 0);
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? GLES20.GL_TRUE : 0);
	}

	@Implementation
	protected static String glGetString(int name) {
		return name == GLES20.GL_VERSION ? Phone.GL_VERSION : "";
	}
}
