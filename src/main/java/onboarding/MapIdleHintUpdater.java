/*
 * Runs when the map view becomes idle. It converts the square's north-west and south-east corners
 * to screen pixels, restores the fragment's saved camera position if one exists, and queries the
 * rendered free-section features inside that pixel rectangle. The result is stored in the
 * fragment's sections field. The hint banner's visibility follows the "map_hint" preference, which
 * defaults to shown. The hint text then says either that a section can be picked or that none lies
 * in the area.
 */
package onboarding;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;

import java.util.List;

import sk.eltanor.mobile.zuch.R;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.MapFragment;

public final class MapIdleHintUpdater implements MapView.OnDidBecomeIdleListener {
        public final MapFragment fragment;
        public final Point northWest;
        public final Point southEast;

        public MapIdleHintUpdater(MapFragment mapFragment, Point point, Point point2) {
            this.fragment = mapFragment;
            this.northWest = point;
            this.southEast = point2;
        }

        @Override
        public final void onDidBecomeIdle() {
            MapFragment mapFragment = this.fragment;
            Point northWest = this.northWest;
            Point southEast = this.southEast;
            int initialValue = MapFragment.INITIAL_VALUE;
            com.mapbox.mapboxsdk.maps.MapboxMap mapboxMap = mapFragment.mapboxMap;
            // The pixels are taken before any saved camera is restored. If the camera then moves,
            // the query uses this same screen rectangle against the new view.
            PointF startPixel = mapboxMap.getProjection().toScreenLocation(new LatLng(northWest.latitude(), northWest.longitude()));
            com.mapbox.mapboxsdk.maps.MapboxMap mapboxMap2 = mapFragment.mapboxMap;
            PointF endPixel = mapboxMap2.getProjection().toScreenLocation(new LatLng(southEast.latitude(), southEast.longitude()));
            // RectF takes left, top, right and bottom. North-west maps to top-left and south-east
            // to bottom-right while the map is unrotated, and the style loader turns rotation
            // gestures off for this map.
            RectF rectF = new RectF(startPixel.x, startPixel.y, endPixel.x, endPixel.y);
            CameraPosition cameraPosition = mapFragment.cameraPosition;
            if (cameraPosition != null) {
                com.mapbox.mapboxsdk.maps.MapboxMap mapboxMap3 = mapFragment.mapboxMap;
                if (mapboxMap3 != null) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
                    mapboxMap3.moveCamera(cameraUpdate);
                }
            }
            com.mapbox.mapboxsdk.maps.MapboxMap mapboxMap4 = mapFragment.mapboxMap;
            // Only the free-sections layer is queried, so booked sections never count toward the
            // hint.
            mapFragment.sections = mapboxMap4.queryRenderedFeatures(rectF, new String[]{"free-sections-layer"});
            View view = mapFragment.getView();
            ConstraintLayout constraintLayout = view == null ? null : view.findViewById(R.id.hint);
            if (constraintLayout != null) {
                constraintLayout.setVisibility(mapFragment.getPreferences().sharedPreferences.getBoolean("map_hint", true) ? View.VISIBLE : View.GONE);
            }
            List<Feature> list = mapFragment.sections;
            // The "no section in area" text is used only for a non-null empty list. A null result
            // falls into this branch and shows the section hint.
            if (!(list != null && list.isEmpty())) {
                View view2 = mapFragment.getView();
                TextView textView = view2 != null ? view2.findViewById(R.id.hintText) : null;
                // If the view or the text field is gone, nothing is set.
                if (textView == null) {
                    return;
                }
                textView.setText(R.string.map_section_hint);
                return;
            }
            View view3 = mapFragment.getView();
            TextView textView2 = view3 != null ? view3.findViewById(R.id.hintText) : null;
            if (textView2 == null) {
                return;
            }
            textView2.setText(R.string.map_hint_no_section_in_area);
        }
    }
