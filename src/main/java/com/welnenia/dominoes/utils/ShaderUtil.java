/*
 * Compiles each of three shader programs from internal asset files on its first request and caches
 * it statically, so callers share one instance; the FBO shader reuses the smooth vertex shader.
 * Call where a GL context is current.
 */
package com.welnenia.dominoes.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class ShaderUtil {

    private static ShaderProgram outlineShader;
    private static ShaderProgram smoothShader;
    private static ShaderProgram fboShader;

    public static ShaderProgram getOutlineShader() {
        if (outlineShader == null) {
            outlineShader = loadShader("shaders/outline.vertex", "shaders/outline.frag");
        }
        return outlineShader;
    }

    public static ShaderProgram getSmoothShader() {
        if (smoothShader == null) {
            smoothShader = loadShader("shaders/smooth.vertex", "shaders/smooth.frag");
        }
        return smoothShader;
    }

    public static ShaderProgram getFboShader() {
        if (fboShader == null) {
            fboShader = loadShader("shaders/smooth.vertex", "shaders/tattoo2drawincover.fp");
        }
        return fboShader;
    }


    private static ShaderProgram loadShader(String vp, String fp) {
        return new ShaderProgram(Gdx.files.internal(vp), Gdx.files.internal(fp));
    }
  
}
