// Stands in for the Mapbox Maps SDK (com.mapbox.mapboxsdk.style.sources.GeoJsonSource): holds the source's
// features (from GeoJSON text, a FeatureCollection or a file/URL), which the map stand-in hit-tests.
package com.mapbox.mapboxsdk.style.sources;

import android.util.Log;

import com.google.gson.JsonParser;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.gson.GeometryGeoJson;

import java.io.File;
import java.io.InputStream;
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

    /** Loads the GeoJSON at once: a file: URI as a path (what follows "file://" when it has an authority), else through its URL. */
    public GeoJsonSource(String id, URI uri) {
        super(id);
        try {
            byte[] bytes;
            if ("file".equals(uri.getScheme())) {
                String path = uri.getAuthority() == null ? uri.getPath() : "/" + uri.getAuthority() + uri.getPath();
                bytes = Files.readAllBytes(new File(path).toPath());
            } else {
                try (InputStream in = uri.toURL().openStream()) {
                    bytes = in.readAllBytes();
                }
            }
            setGeoJson(new String(bytes, StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.w("GeoJsonSource", "cannot load " + uri, e);
        }
    }

    public void setGeoJson(FeatureCollection featureCollection) {
        List<Feature> list = featureCollection.features();
        features = list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    /** Any GeoJSON text: a FeatureCollection, a Feature or a bare geometry. */
    public void setGeoJson(String json) {
        String type = JsonParser.parseString(json).getAsJsonObject().get("type").getAsString();
        if ("FeatureCollection".equals(type)) {
            setGeoJson(FeatureCollection.fromJson(json));
        } else if ("Feature".equals(type)) {
            features = Collections.singletonList(Feature.fromJson(json));
        } else {
            features = Collections.singletonList(Feature.fromGeometry(GeometryGeoJson.fromJson(json)));
        }
    }

    /** The stand-in's own accessor: the features the map hit-tests for queryRenderedFeatures. */
    public List<Feature> features() {
        return features;
    }
}
