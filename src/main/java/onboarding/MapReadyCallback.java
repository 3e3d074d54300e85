/*
 * Sets up the map once the map view hands it over. The map is stored on the fragment, panning is
 * limited to the fragment's bounds, zoom-out is capped, and any saved camera is restored. The
 * street style is then loaded. The style loader gets both the fragment and the map, so its work
 * starts only after the style has loaded.
 */
package onboarding;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;

import sk.eltanor.mobile.zuch.ui.fragment.onboarding.MapFragment;

/**
 * Sets up the map once it is ready: bounds, zoom, camera position and style.
 */
public final class MapReadyCallback implements OnMapReadyCallback
{
    public final MapFragment fragment;

public MapReadyCallback(MapFragment fragment) {
        this.fragment = fragment;
        }

@Override
public final void onMapReady(MapboxMap mapboxMap) {
        int i = MapFragment.REQUEST_CODE;
        MapFragment fragment1 = this.fragment;
        // Stored first so the fragment's other code can reach the map from here on.
        fragment1.mapboxMap = mapboxMap;
        // Clamps the camera target to the fragment's bounds, so the map cannot be panned outside
        // them.
        mapboxMap.setLatLngBoundsForCameraTarget(fragment1.mapBounds);
        // Zoom 12 is the lowest level allowed, so the user cannot zoom out past it.
        mapboxMap.setMinZoomPreference(12.0);
        CameraPosition value = fragment1.cameraPosition;
        // With no saved position the map keeps its default camera.
        if (value != null) {
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(value);
        mapboxMap.moveCamera(update);
        }
        BookedSectionsStyleLoader listener =
        new BookedSectionsStyleLoader(fragment1, mapboxMap);
        Style.Builder builder = new Style.Builder();
        builder.fromUri("mapbox://styles/mapbox/streets-v11");
        // The style loads asynchronously, and the listener runs when it is ready.
        mapboxMap.setStyle(builder, listener);

        }
        }
