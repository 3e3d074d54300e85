// Stands in for the Mapbox Maps SDK (com.mapbox.mapboxsdk.camera.CameraPosition): the camera's target and
// zoom, parcelable so the app can keep it in a saved-state Bundle.
package com.mapbox.mapboxsdk.camera;

import android.os.Parcel;
import android.os.Parcelable;

import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * Unlike the SDK's CameraPosition, which also holds bearing and tilt, this stub keeps only target
 * and zoom, so equals, hashCode and the parcel cover just those two.
 */
public final class CameraPosition implements Parcelable {

    public final LatLng target;
    public final double zoom;

    public CameraPosition(LatLng target, double zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CameraPosition)) {
            return false;
        }
        CameraPosition other = (CameraPosition) o;
        return zoom == other.zoom && target.getLatitude() == other.target.getLatitude()
                && target.getLongitude() == other.target.getLongitude();
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(target.getLatitude(), target.getLongitude(), zoom);
    }

    @Override
    public String toString() {
        return "Target: " + target + ", Zoom:" + zoom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(target.getLatitude());
        out.writeDouble(target.getLongitude());
        out.writeDouble(zoom);
    }

    public static final Parcelable.Creator<CameraPosition> CREATOR = new Parcelable.Creator<CameraPosition>() {
        @Override
        public CameraPosition createFromParcel(Parcel in) {
            return new CameraPosition(new LatLng(in.readDouble(), in.readDouble()), in.readDouble());
        }

        @Override
        public CameraPosition[] newArray(int size) {
            return new CameraPosition[size];
        }
    };
}
