// Stands in for the Mapbox Maps SDK (com.mapbox.mapboxsdk.maps.renderer.egl.EGLConfigChooser): the
// renderer's EGL config chooser. The stand-in renders nothing, so it chooses nothing; the type exists
// because the config key in graphics/egl names it as its outer chooser.
package com.mapbox.mapboxsdk.maps.renderer.egl;

public class EGLConfigChooser {
}
