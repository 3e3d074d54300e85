// Stands in for the Mapbox Maps SDK (com.mapbox.mapboxsdk.style.sources.GeoJsonSource): holds the source's
// features (from GeoJSON text, a FeatureCollection or a file), which the map stand-in hit-tests.
package com.mapbox.mapboxsdk.style.sources;

import android.util.Log;

import com.google.gson.JsonParser;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.gson.GeometryGeoJson;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoJsonSource extends Source {

    private List<Feature> features = Collections.emptyList();

    public GeoJsonSource(String id) {
        super(id);
    }

    /** Loads the GeoJSON file (the app's downloaded sections) at once. */
    public GeoJsonSource(String id, URI uri) {
        super(id);
        try {
            // Only file: URIs load here, unlike the SDK; any failure leaves no features.
            setGeoJson(new String(Files.readAllBytes(new File(uri).toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.w("GeoJsonSource", "cannot load " + uri, e);
        }
    }

    public void setGeoJson(FeatureCollection featureCollection) {
        List<Feature> list = featureCollection.features();
        features = list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    /** GeoJSON text: a FeatureCollection or a bare geometry. */
    public void setGeoJson(String json) {
        String type = JsonParser.parseString(json).getAsJsonObject().get("type").getAsString();
        if ("FeatureCollection".equals(type)) {
            setGeoJson(FeatureCollection.fromJson(json));
        } else {
            features = Collections.singletonList(Feature.fromGeometry(GeometryGeoJson.fromJson(json)));
        }
    }

    /** The stand-in's own accessor: the features the map hit-tests for queryRenderedFeatures. */
    public List<Feature> features() {
        return features;
    }
}
