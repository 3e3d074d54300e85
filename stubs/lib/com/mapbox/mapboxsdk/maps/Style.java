// Stands in for the Mapbox Maps SDK (com.mapbox.mapboxsdk.maps.Style): the map's style with the sources
// and layers the app adds. The style URI is not fetched: the stand-in starts every style empty.
package com.mapbox.mapboxsdk.maps;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Style {

    final Map<String, Source> sources = new LinkedHashMap<>();
    /** In drawing order: the last one is on top. */
    final List<Layer> layers = new ArrayList<>();
    boolean fullyLoaded;

    Style() {
    }

    /**
     * A second source with the same id replaces the first here; the SDK throws.
     */
    public void addSource(Source source) {
        sources.put(source.getId(), source);
    }

    public Source getSource(String id) {
        return sources.get(id);
    }

    public void addLayer(Layer layer) {
        layers.add(layer);
    }

    public Layer getLayer(String id) {
        for (Layer layer : layers) {
            if (layer.getId().equals(id)) {
                return layer;
            }
        }
        return null;
    }

    public static class Builder {
        public Builder fromUri(String uri) {
            return this;
        }
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
