// Stands in for the Mapbox Maps SDK (com.mapbox.mapboxsdk.maps.MapboxMap): keeps the style, the camera
// (clamped to the target bounds and the zoom range), the click listeners, and answers
// queryRenderedFeatures by hit-testing the lines of the queried layers' GeoJSON sources in view
// pixels (the app queries only its section lines). Nothing is rendered; camera moves are applied at once.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.graphics.RectF;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiLineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MapboxMap {

    static final double MAX_ZOOM = 25.5;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final LocationComponent locationComponent = new LocationComponent();
    private final List<OnMapClickListener> onMapClickListeners = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0);
    private LatLngBounds targetBounds;
    private double minZoom = 0;
    private Style style;

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
    }

    /** The style once it has loaded, else null. */
    public Style getStyle() {
        return style != null && style.fullyLoaded ? style : null;
    }

    /** Replaces the style; it loads (empty) on the main looper, then the callback runs. */
    public void setStyle(Style.Builder builder, Style.OnStyleLoaded callback) {
        // The builder argument is ignored, so every new style starts with no sources or layers,
        // whereas the SDK loads the style the builder names.
        Style newStyle = new Style();
        style = newStyle;
        mapView.handler.post(() -> {
            if (style != newStyle || mapView.destroyed) {
                return;
            }
            newStyle.fullyLoaded = true;
            if (callback != null) {
                callback.onStyleLoaded(newStyle);
            }
            mapView.scheduleIdle();
        });
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
        targetBounds = bounds;
        setCamera(cameraPosition);
    }

    public void setMinZoomPreference(double minZoom) {
        this.minZoom = minZoom;
        setCamera(cameraPosition);
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.getCameraPosition(this));
    }

    public void easeCamera(CameraUpdate update, int durationMs) {
        // durationMs is ignored and nothing animates, unlike the SDK, which eases the camera over
        // that time.
        moveCamera(update);
    }

    /** The camera that shows the box in the view less the padding (left, top, right, bottom). */
    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding) {
        double w = Math.max(1, width() - padding[0] - padding[2]);
        double h = Math.max(1, height() - padding[1] - padding[3]);
        LatLng center = bounds.getCenter();
        // Zoom comes from the stub's linear degrees-to-pixels scale, so it only approximates the
        // SDK's Mercator fit; e.g. a box 360 degrees wide in a 512-px view without padding gives
        // log2(512 / (360 * 512 / 360)) = 0.
        double zoomX = log2(w / ((bounds.getLonEast() - bounds.getLonWest()) * Projection.pixelsPerDegree(0)));
        double zoomY = log2(h / ((bounds.getLatNorth() - bounds.getLatSouth()) * Projection.pixelsPerDegreeLatitude(0, center.getLatitude())));
        double zoom = Math.min(MAX_ZOOM, Math.min(zoomX, zoomY));
        // shift the target so the box's centre lands in the middle of the padded area
        double longitude = center.getLongitude() + (width() / 2.0 - (padding[0] + w / 2)) / Projection.pixelsPerDegree(zoom);
        double latitude = center.getLatitude() - (height() / 2.0 - (padding[1] + h / 2)) / Projection.pixelsPerDegreeLatitude(zoom, center.getLatitude());
        return new CameraPosition(new LatLng(latitude, longitude), zoom);
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        onMapClickListeners.add(listener);
    }

    public void removeOnMapClickListener(OnMapClickListener listener) {
        onMapClickListeners.remove(listener);
    }

    /** Features of the given layers (all layers when none given) that touch the box, top layer first. */
    public List<Feature> queryRenderedFeatures(RectF coordinates, String... layerIds) {
        List<Feature> result = new ArrayList<>();
        Style current = getStyle();
        if (current == null) {
            return result;
        }
        RectF box = new RectF(Math.min(coordinates.left, coordinates.right), Math.min(coordinates.top, coordinates.bottom),
                Math.max(coordinates.left, coordinates.right), Math.max(coordinates.top, coordinates.bottom));
        List<String> ids = Arrays.asList(layerIds);
        for (int i = current.layers.size() - 1; i >= 0; i--) {
            Layer layer = current.layers.get(i);
            Source source = current.getSource(layer.getSourceId());
            if ((ids.isEmpty() || ids.contains(layer.getId())) && source instanceof GeoJsonSource) {
                for (Feature feature : ((GeoJsonSource) source).features()) {
                    if (hits(feature.geometry(), box)) {
                        result.add(feature);
                    }
                }
            }
        }
        return result;
    }

    void setCamera(CameraPosition position) {
        double latitude = position.target.getLatitude();
        double longitude = position.target.getLongitude();
        if (targetBounds != null) {
            latitude = Math.max(targetBounds.getLatSouth(), Math.min(targetBounds.getLatNorth(), latitude));
            longitude = Math.max(targetBounds.getLonWest(), Math.min(targetBounds.getLonEast(), longitude));
        }
        CameraPosition clamped = new CameraPosition(new LatLng(latitude, longitude), Math.max(minZoom, Math.min(MAX_ZOOM, position.zoom)));
        if (!clamped.equals(cameraPosition)) {
            cameraPosition = clamped;
            mapView.scheduleIdle();
        }
    }

    /** A tap on the view: the click listeners in turn until one consumes it. */
    void onTap(PointF point) {
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapClickListener listener : new ArrayList<>(onMapClickListeners)) {
            if (listener.onMapClick(latLng)) {
                return;
            }
        }
    }

    /** View size in pixels; the screen's before the view is laid out. */
    int width() {
        return mapView.getWidth() > 0 ? mapView.getWidth() : mapView.getResources().getDisplayMetrics().widthPixels;
    }

    int height() {
        return mapView.getHeight() > 0 ? mapView.getHeight() : mapView.getResources().getDisplayMetrics().heightPixels;
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private boolean hits(Geometry geometry, RectF box) {
        // Only line geometries can hit here; points and polygons, which the SDK would return when
        // drawn in a queried layer, always give false.
        if (geometry instanceof LineString) {
            return lineHits(((LineString) geometry).coordinates(), box);
        } else if (geometry instanceof MultiLineString) {
            for (List<Point> line : ((MultiLineString) geometry).coordinates()) {
                if (lineHits(line, box)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean lineHits(List<Point> line, RectF box) {
        for (int i = 0; i < line.size(); i++) {
            PointF a = projection.toScreenLocation(latLng(line.get(i)));
            PointF b = projection.toScreenLocation(latLng(line.get(Math.min(i + 1, line.size() - 1))));
            if (segmentHits(a, b, box)) {
                return true;
            }
        }
        return false;
    }

    /** Segment a-b clipped against the box (Liang-Barsky): true when some part lies inside. */
    private static boolean segmentHits(PointF a, PointF b, RectF box) {
        double t0 = 0;
        double t1 = 1;
        double[] p = {a.x - b.x, b.x - a.x, a.y - b.y, b.y - a.y};
        double[] q = {a.x - box.left, box.right - a.x, a.y - box.top, box.bottom - a.y};
        for (int i = 0; i < 4; i++) {
            if (p[i] == 0) {
                if (q[i] < 0) {
                    return false;
                }
            } else if (p[i] < 0) {
                t0 = Math.max(t0, q[i] / p[i]);
            } else {
                t1 = Math.min(t1, q[i] / p[i]);
            }
        }
        return t0 <= t1;
    }

    private static LatLng latLng(Point point) {
        return new LatLng(point.latitude(), point.longitude());
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface OnCompassAnimationListener {
        void onCompassAnimation();

        void onCompassAnimationFinished();
    }
}
