package onboarding;

import android.text.TextUtils;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.NativeMapView;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.k_2;

import sk.eltanor.mobile.zuch.ui.fragment.onboarding.MapFragment;

/**
 * Sets up the map once it is ready: bounds, zoom, camera position and style.
 */
public final class MapReadyCallback implements OnMapReadyCallback
{
    /**
     * Fragment that receives the ready map and supplies its bounds and saved camera.
     */
    public final MapFragment fragment;

public MapReadyCallback(MapFragment fragment) {
        this.fragment = fragment;
        }

@Override
public final void onMapReady(MapboxMap mapboxMap) {
        int i = MapFragment.REQUEST_CODE;
        MapFragment fragment1 = this.fragment;
        // Stored before setup so the fragment can use the map from its style callback.
        fragment1.mapboxMap = mapboxMap;
        ((NativeMapView) mapboxMap.a).S(fragment1.mapBounds);
        // Zoom level 12 is applied before the saved camera, which may change it.
        mapboxMap.d.l(12.0);
        CameraPosition value = fragment1.cameraPosition;
        // Without a saved position the camera stays at its default within the bounds.
        if (value != null) {
        w9.a_2 update = com.mapbox.mapboxsdk.camera.a_2.a(value);
        mapboxMap.d();
        mapboxMap.d.i(mapboxMap, update, null);
        }
        // The listener is registered before the new style is created so it is in place when
        // loading finishes.
        BookedSectionsStyleLoader listener =
        new BookedSectionsStyleLoader(fragment1, mapboxMap);
        k_2.b_2 builder = new k_2.b_2();
        builder.d = "mapbox://styles/mapbox/streets-v11";
        mapboxMap.i = listener;
        mapboxMap.j.d();
        final k_2 style = mapboxMap.l;
        // Any previous style is cleared before it is replaced.
        if (style != null) {
        style.e();

        }
        mapboxMap.l = new k_2(builder, mapboxMap.a, null);
        // A style URL takes priority; the empty inline style below is used only when neither a URL
        // nor style JSON is given.
        if (!TextUtils.isEmpty(builder.d)) {
        ((NativeMapView) mapboxMap.a).b0(builder.d);
        return;

        }
        if (!TextUtils.isEmpty(null)) {
        ((NativeMapView) mapboxMap.a).a0(null);
        return;

        }
        ((NativeMapView) mapboxMap.a).a0("{\"version\": 8,"

        + "\"sources\": {},"

        + "\"layers\": []}");

        }
        }
