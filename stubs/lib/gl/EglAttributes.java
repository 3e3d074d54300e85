// Stands in for the Mapbox Maps SDK's EGL config chooser formats (its depth/stencil preferences), under
// the name graphics/egl/EglConfigKey uses: the rank of a buffer's bit depth, lower = preferred.
package gl;

public final class EglAttributes {

    private EglAttributes() {
    }

    /** 24-bit depth first, then 16-bit, then anything else. */
    public static int depthOrder(int depthBits) {
        return depthBits == 24 ? 0 : depthBits == 16 ? 1 : 2;
    }

    /** 8-bit stencil first, then anything else. */
    public static int stencilOrder(int stencilBits) {
        return stencilBits == 8 ? 0 : 1;
    }
}
