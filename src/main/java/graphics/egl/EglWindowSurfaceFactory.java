/*
 * Creates and destroys EGL window surfaces for a GLSurfaceView, returning null instead of throwing
 * when an argument is null or creation fails.
 */
package graphics.egl;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EglWindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {

    @Override
    public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object window) {
        EGLSurface result = null;
        if (display != null && config != null && window != null) {
            try {
                // Passing null as the attribute list gives the default window surface attributes.
                result = egl.eglCreateWindowSurface(display, config, window, null);
            } catch (Exception e) {
                // The exception is logged and swallowed, so the caller gets null.
                Log.e("EGLWindowSurfaceFactory", "eglCreateWindowSurface", e);
            }
        }
        return result;
    }

    @Override
    public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
        // Unlike creation, no null checks are made before destroying the surface.
        egl.eglDestroySurface(display, surface);
    }
}
