// Stands in for the Mapbox Maps SDK (com.mapbox.mapboxsdk.location.LocationComponent): keeps whether it is
// enabled; the stand-in draws no location puck and tracks no location.
package com.mapbox.mapboxsdk.location;

public final class LocationComponent {

    private boolean enabled;

    /** Created by the MapboxMap stand-in, one per map. */
    public LocationComponent() {
    }

    public void activateLocationComponent(LocationComponentActivationOptions options) {
    }

    public boolean isLocationComponentEnabled() {
        return enabled;
    }

    /**
     * Works here without activateLocationComponent; the SDK throws when the component was never
     * activated.
     */
    public void setLocationComponentEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
