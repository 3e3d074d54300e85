// Stands in for the Mapbox Maps SDK (com.mapbox.mapboxsdk.Mapbox): keeps the context and the access
// token the app passes; the stand-in renders nothing and loads no native library.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {

    private static Mapbox instance;

    private final Context context;
    private final String accessToken;

    private Mapbox(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        // A new token replaces the instance here; the SDK keeps one instance and updates its
        // token.
        if (instance == null || !java.util.Objects.equals(instance.accessToken, accessToken)) {
            instance = new Mapbox(context.getApplicationContext(), accessToken);
        }
        return instance;
    }
}
