package com.dalrifen.babyshow.ui;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks an RGB 565 surface without alpha, the format GLRootView gives its holder.
 */
public class GLConfigChooser implements GLSurfaceView.EGLConfigChooser {
    private static final int[] CONFIG_SPEC = {
            EGL10.EGL_RED_SIZE, 5,
            EGL10.EGL_GREEN_SIZE, 6,
            EGL10.EGL_BLUE_SIZE, 5,
            EGL10.EGL_ALPHA_SIZE, 0,
            EGL10.EGL_NONE
    };

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] count = new int[1];
        if (!egl.eglChooseConfig(display, CONFIG_SPEC, null, 0, count) || count[0] <= 0) {
            throw new IllegalArgumentException("no EGL config matches RGB 565");
        }
        EGLConfig[] configs = new EGLConfig[count[0]];
        egl.eglChooseConfig(display, CONFIG_SPEC, configs, configs.length, count);
        // the list also holds deeper configs; take the first that really is 5 bits red
        int[] red = new int[1];
        for (EGLConfig config : configs) {
            if (egl.eglGetConfigAttrib(display, config, EGL10.EGL_RED_SIZE, red) && red[0] == 5)
                return config;
        }
        return configs[0];
    }
}
