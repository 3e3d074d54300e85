// Stands in for the Mapbox Maps SDK (com.mapbox.mapboxsdk.maps.Projection): maps coordinates to view pixels
// linearly around the camera target (512-px world at zoom 0, latitude scaled by 1/cos of the target's latitude).
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class Projection {

    private final MapboxMap map;

    Projection(MapboxMap map) {
        this.map = map;
    }

    /** Pixels per degree of longitude at a zoom level. */
    static double pixelsPerDegree(double zoom) {
        return 512 * Math.pow(2, zoom) / 360;
    }

    /** Pixels per degree of latitude at a zoom level, around a latitude. */
    static double pixelsPerDegreeLatitude(double zoom, double latitude) {
        return pixelsPerDegree(zoom) / Math.cos(Math.toRadians(latitude));
    }

    /**
     * Linear around the target, so points far from it land away from where the SDK's Mercator
     * projection puts them.
     */
    public PointF toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double x = map.width() / 2.0 + (latLng.getLongitude() - camera.target.getLongitude()) * pixelsPerDegree(camera.zoom);
        double y = map.height() / 2.0 - (latLng.getLatitude() - camera.target.getLatitude())
                * pixelsPerDegreeLatitude(camera.zoom, camera.target.getLatitude());
        return new PointF((float) x, (float) y);
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double longitude = camera.target.getLongitude() + (point.x - map.width() / 2.0) / pixelsPerDegree(camera.zoom);
        double latitude = camera.target.getLatitude() - (point.y - map.height() / 2.0)
                / pixelsPerDegreeLatitude(camera.zoom, camera.target.getLatitude());
        return new LatLng(latitude, longitude);
    }
}
