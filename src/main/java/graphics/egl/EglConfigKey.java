/*
 * Records the attributes of one EGL config and orders keys by depth rank, then stencil rank,
 * multisampling, translucency and sample count. Each later field is compared only when all earlier
 * fields tie, so sorting keys lets a chooser take the best-ranked config.
 */
package graphics.egl;

import javax.microedition.khronos.egl.EGLConfig;

import com.mapbox.mapboxsdk.maps.renderer.egl.EGLConfigChooser;

import gl.EglAttributes;

public class EglConfigKey implements Comparable {

    public final int depthBits;
    public final int stencilBits;
    public final boolean multisampled;
    public final boolean translucent;
    public final int samples;
    public final EGLConfig eglConfig;

    public EglConfigKey(EGLConfigChooser masterConfigChooser, int depthBits, int stencilBits, boolean multisampled, boolean translucent, int samples, EGLConfig eglConfig) {
        this.depthBits = depthBits;
        this.stencilBits = stencilBits;
        this.multisampled = multisampled;
        this.translucent = translucent;
        this.samples = samples;
        this.eglConfig = eglConfig;
    }

    @Override
    public int compareTo(Object other) {
        // Any argument that is not an EglConfigKey throws ClassCastException here.
        EglConfigKey key = (EglConfigKey) other;
        // Depth is compared by the rank EglAttributes.depthOrder assigns, not by raw bit count, so
        // the ordering follows that rank.
        int cmp = Integer.compare(EglAttributes.depthOrder(this.depthBits), EglAttributes.depthOrder(key.depthBits));
        if (cmp != 0) {
            return cmp;
        }

        cmp = Integer.compare(EglAttributes.stencilOrder(this.stencilBits), EglAttributes.stencilOrder(key.stencilBits));
        if (cmp != 0) {
            return cmp;
        }

        // Boolean.compare puts false before true, so a non-multisampled key sorts ahead of a
        // multisampled one.
        cmp = Boolean.compare(this.multisampled, key.multisampled);
        if (cmp != 0) {
            return cmp;
        }

        cmp = Boolean.compare(this.translucent, key.translucent);
        if (cmp != 0) {
            return cmp;
        }

        cmp = Integer.compare(this.samples, key.samples);
        if (cmp != 0) {
            return cmp;
        }

        // Keys that tie on all five fields compare as equal even when their eglConfig differs,
        // because eglConfig takes no part in the ordering.
        return 0;
    }
}
