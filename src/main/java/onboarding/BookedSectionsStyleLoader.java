/*
 * Runs once the map style has loaded and sets up the map fragment's layers and camera. Outside
 * detail and preview mode, it registers the fragment for map clicks and adds an empty tinted area
 * source and line layers built from the repository's booked and free section URIs. If either URI
 * is missing, it navigates back instead. Every mode gets a "selected" line layer. When a user
 * location is known, the camera is fitted to a square around it. Unless that location is the
 * repository default, the square also fills the area source and its corners go to
 * MapIdleHintUpdater.
 */
package onboarding;

import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.fillColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineCap;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineJoin;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;

import app.repository.Repository;
import app.util.AndroidUtilsKt;
import sk.eltanor.mobile.zuch.R;
import sk.eltanor.mobile.zuch.data.model.GpsCoordinates;
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.MapFragment;

public final class BookedSectionsStyleLoader implements Style.OnStyleLoaded {
        public final MapFragment fragment;
        public final com.mapbox.mapboxsdk.maps.MapboxMap mapboxMap;

        public BookedSectionsStyleLoader(MapFragment mapFragment, com.mapbox.mapboxsdk.maps.MapboxMap mapboxMap) {
            this.fragment = mapFragment;
            this.mapboxMap = mapboxMap;
        }

        @Override
        public final void onStyleLoaded(Style style) {
            MapFragment mapFragment = this.fragment;
            com.mapbox.mapboxsdk.maps.MapboxMap mapboxMap = this.mapboxMap;
            int initialValue = MapFragment.INITIAL_VALUE;
            mapFragment.activateLocation();
            if (mapFragment.isPreviewMode) {
                // In preview mode the map still pans and zooms, but it cannot be rotated.
                mapboxMap.getUiSettings().setRotateGesturesEnabled(false);
            }
            // This branch is the only one that registers the fragment as a click listener and
            // turns rotation off for the picker map.
            if (!mapFragment.isDetailMode && !mapFragment.isPreviewMode) {
                mapboxMap.addOnMapClickListener(mapFragment);
                mapboxMap.getUiSettings().setRotateGesturesEnabled(false);
                // Both URIs must be present because each one feeds its own source below.
                if (mapFragment.getRepository().getBookedSectionsUri().getValue() != null && mapFragment.getRepository().getFreeSectionsUri().getValue() != null) {
                    // The "polygon-area" source starts empty and is filled further down with the
                    // square around the user location.
                    style.addSource(new GeoJsonSource("polygon-area"));
                    FillLayer fillLayer = new FillLayer("area-layer", "polygon-area");
                    // parseColor reads #AARRGGBB, so alpha 0x33 makes the fill about 20% opaque.
                    fillLayer.setProperties(fillColor(Color.parseColor("#3336C97A")));
                    style.addLayer(fillLayer);
                    style.addSource(new GeoJsonSource("booked-sections", mapFragment.getRepository().getBookedSectionsUri().getValue()));
                    LineLayer bookedLineLayer = new LineLayer("booked-sections-layer", "booked-sections");
                    // The width is 1 dp converted with the system display density and truncated to
                    // an int, so a density of 2.75 gives 2 px.
                    bookedLineLayer.setProperties(lineColor(AndroidUtilsKt.getColor(mapFragment, R.color.bookedSection)), lineJoin("bevel"), lineCap("round"), lineWidth((float) ((int) (1 * Resources.getSystem().getDisplayMetrics().density))));
                    style.addLayer(bookedLineLayer);
                    style.addSource(new GeoJsonSource("free-sections", mapFragment.getRepository().getFreeSectionsUri().getValue()));
                    LineLayer freeLineLayer = new LineLayer("free-sections-layer", "free-sections");
                    freeLineLayer.setProperties(lineColor(AndroidUtilsKt.getColor(mapFragment, R.color.freeSection)), lineJoin("bevel"), lineCap("round"), lineWidth((float) ((int) (1 * Resources.getSystem().getDisplayMetrics().density))));
                    style.addLayer(freeLineLayer);
                } else {
                    // The method does not return here: the "selected" layer and the camera steps
                    // below still run.
                    NavHostFragment.findNavController(mapFragment).navigateUp();
                }
            }
            style.addSource(new GeoJsonSource("selected"));
            LineLayer selectedLineLayer = new LineLayer("selected-layer", "selected");
            // The selected layer is twice as wide, so a density of 2.75 gives (int) 5.5 = 5 px. It
            // is added after the booked and free layers, so it draws above them.
            selectedLineLayer.setProperties(lineColor(AndroidUtilsKt.getColor(mapFragment, R.color.selectedSection)), lineJoin("bevel"), lineCap("round"), lineWidth((float) ((int) (2 * Resources.getSystem().getDisplayMetrics().density))));
            style.addLayer(selectedLineLayer);
            // Detail mode ends loading and shows the detail view. Preview mode ends loading and
            // removes the fragment as a click listener, so taps on a preview map do nothing.
            if (mapFragment.isDetailMode) {
                mapFragment.setLoading(false);
                mapFragment.showDetail();
            } else if (mapFragment.isPreviewMode) {
                mapFragment.setLoading(false);
                com.mapbox.mapboxsdk.maps.MapboxMap mapboxMap2 = mapFragment.mapboxMap;
                if (mapboxMap2 != null) {
                    mapboxMap2.removeOnMapClickListener(mapFragment);
                }
            }
            if (mapFragment.userLocation != null) {
                // Degrees to radians; a longitude degree shrinks with the cosine of the latitude
                double lngOffset = mapFragment.distanceInDegrees() / Math.cos(mapFragment.userLocation.latitude() * 0.017453292519943295);
                Point point = mapFragment.userLocation;
                // A worked example: at latitude 60° the cosine is 0.5, so a 0.01° distance becomes
                // 0.02° of longitude to each side. This keeps the box roughly square on the
                // ground.
                double east = point.longitude() + lngOffset;
                Point point2 = mapFragment.userLocation;
                double west = point2.longitude() - lngOffset;
                Point point3 = mapFragment.userLocation;
                double north = point3.latitude() + mapFragment.distanceInDegrees();
                Point point4 = mapFragment.userLocation;
                double south = point4.latitude() - mapFragment.distanceInDegrees();
                Point point5 = mapFragment.userLocation;
                double latitude = point5.latitude();
                Point point6 = mapFragment.userLocation;
                // The square and the idle hint are skipped when the location equals
                // Repository.DEFAULT_LOCATION. The camera is still fitted below.
                if (!new GpsCoordinates(latitude, point6.longitude(), 1f).equals(Repository.DEFAULT_LOCATION)) {
                    Point northWest = Point.fromLngLat(west, north);
                    Point northEast = Point.fromLngLat(east, north);
                    Point southEast = Point.fromLngLat(east, south);
                    Point southWest = Point.fromLngLat(west, south);
                    com.mapbox.mapboxsdk.maps.MapboxMap mapboxMap3 = mapFragment.mapboxMap;
                    if (mapboxMap3 != null && mapboxMap3.getStyle() != null) {
                        // The ring ends with northWest again because a GeoJSON polygon ring must
                        // be closed.
                        ArrayList ring = new ArrayList();
                        ring.add(northWest);
                        ring.add(northEast);
                        ring.add(southEast);
                        ring.add(southWest);
                        ring.add(northWest);
                        ArrayList rings = new ArrayList();
                        rings.add(ring);
                        Polygon.fromLngLats(rings);
                        com.mapbox.mapboxsdk.maps.MapboxMap mapboxMap4 = mapFragment.mapboxMap;
                        GeoJsonSource geoJsonSource = null;
                        Style currentStyle = mapboxMap4 == null ? null : mapboxMap4.getStyle();
                        if (currentStyle != null) {
                            // The lookup gives null in detail or preview mode, or when a URI was
                            // missing, because "polygon-area" was never added in those cases. The
                            // fill is then skipped.
                            geoJsonSource = (GeoJsonSource) currentStyle.getSource("polygon-area");
                        }
                        if (geoJsonSource != null) {
                            geoJsonSource.setGeoJson(Polygon.fromLngLats(rings).toJson());
                        }
                    }
                    View view = mapFragment.getView();
                    MapView mapView = view == null ? null : view.findViewById(R.id.mapView);
                    if (mapView != null) {
                        // The corners are passed on so that, once the map is idle after the camera
                        // move below, the free sections inside the square can be counted.
                        mapView.addOnDidBecomeIdleListener(new MapIdleHintUpdater(mapFragment, northWest, southEast));
                    }
                }
                com.mapbox.mapboxsdk.maps.MapboxMap mapboxMap5 = mapFragment.mapboxMap;
                if (mapboxMap5 != null) {
                    // LatLngBounds.from takes north, east, south and west in that order. The
                    // padding is 20 dp on every side, converted the same way as the line widths.
                    LatLngBounds bounds = LatLngBounds.from(north, east, south, west);
                    int padding = (int) (20 * Resources.getSystem().getDisplayMetrics().density);
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding, padding, padding, padding);
                    mapboxMap5.moveCamera(cameraUpdate);
                }
            }
        }
    }
