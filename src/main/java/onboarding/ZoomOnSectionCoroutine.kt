/*
 * Moves the map camera to the rectangle given by four edge coordinates plus padding. The Ref
 * holders are read through element at the moment of the call, so they hold whatever the caller
 * last stored. Nothing happens when the fragment has no map yet.
 */
package onboarding

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import kotlin.jvm.internal.Ref
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.MapFragment

// Fits the camera to the section bounds, either animated or at once.
fun zoomOnSectionCoroutine(
    animated: Boolean,
    mapFragment: MapFragment,
    latNorth: Ref.DoubleRef,
    lonEast: Ref.DoubleRef,
    latSouth: Ref.DoubleRef,
    lonWest: Ref.DoubleRef,
    padLeft: Ref.IntRef,
    padTop: Ref.IntRef,
    padBottom: Ref.IntRef
) {
    if (animated) {

        // The bounds are built in north, east, south, west order. padLeft is passed for both the
        // left and right sides.
        mapFragment.mapboxMap?.let { map ->
            val bounds = LatLngBounds.from(latNorth.element, lonEast.element, latSouth.element, lonWest.element)
            // Animated camera transition lasting one second
            map.easeCamera(CameraUpdateFactory.newLatLngBounds(bounds, padLeft.element, padTop.element, padLeft.element, padBottom.element), 1000)
        }


    } else {
        // Moves the camera without animation
        mapFragment.mapboxMap?.let { map ->
            val bounds = LatLngBounds.from(latNorth.element, lonEast.element, latSouth.element, lonWest.element)
            val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padLeft.element, padTop.element, padLeft.element, padLeft.element)
            map.moveCamera(cameraUpdate)
        }
    }
}
