package gms.signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PointF;
import android.preference.PreferenceManager;
import android.util.Log;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.NativeMapView;

import assetpacks.SessionEntry;
import assetpacks.SessionManager;
import assetpacks.SessionOperation;

import common.PropertyTransform;
import common.PropertyValue;
import common.StorageLocation;

import encoding.HexDecoder;

import java.io.CharConversionException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import mapping.MapComponent;

import props.PropertyMap;

import sk.eltanor.mobile.zuch.R;

import taskutil.CompletionCallback;
import taskutil.TaskHandle;
import taskutil.TaskResultSource;

import text.StringBuilderFactory;

/**
 * source and extra are typed by whichever constructor was used, and each method casts them to its
 * own expected types.
 */
public class AppConfigHolder implements CompletionCallback, PropertyTransform, SessionOperation {
    public final Object source;
    public final Object extra;

    public AppConfigHolder(String source, StorageLocation extra) {
        this.source = source;
        this.extra = extra;
    }

    public AppConfigHolder(SessionManager source, List extra) {
        this.source = source;
        this.extra = extra;
    }

    public AppConfigHolder(Context context, String extra, String prefsName) {
        this.extra = extra;
        Context applicationContext = context.getApplicationContext();
        if (prefsName == null) {
            source = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        } else {
            // Mode 0 is Context.MODE_PRIVATE.
            source = applicationContext.getSharedPreferences(prefsName, 0);
        }
    }

    public AppConfigHolder(PendingTaskRegistry extra, TaskResultSource source) {
        super();
        this.extra = extra;
        this.source = source;
    }

    public AppConfigHolder(PropertyMap source, String extra) {
        super();
        this.source = source;
        this.extra = extra;
    }

    public AppConfigHolder(Context context) {
        Objects.requireNonNull(context, "null reference");
        this.source = context.getResources();
        // Reads the package name from a resource in this app, so names can later be looked up in
        // that package.
        this.extra = ((Resources) source).getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    public AppConfigHolder(com.mapbox.mapboxsdk.maps.j_2 source, MapComponent extra) {
        this.source = source;
        this.extra = extra;
    }

    public AppConfigHolder(com.mapbox.mapboxsdk.maps.j_2 source, MapView extra) {
        this.source = source;
        this.extra = extra;
    }

    @Override
    public Object run() {
        SessionManager config = (SessionManager) source;
        List keys = (List) extra;
        Objects.requireNonNull(config);
        HashMap map = new HashMap();
        for (SessionEntry entry : (Collection<SessionEntry>) config.sessions.values()) {
            String key = entry.info.name;
            if (keys.contains(key)) {
                SessionEntry existing = (SessionEntry) map.get(key);
                // For each requested name, keeps only the entry with the highest id. The initial
                // -1 lets any id of 0 or more win.
                if ((existing == null ? -1 : existing.id) < entry.id) {
                    map.put(key, entry);
                }
            }
        }
        return map;
    }

    @Override
    public PropertyMap apply(PropertyValue value) {
        // Edits a copy, so the source map is never changed.
        PropertyMap copy = ((PropertyMap) source).copy();
        String key = (String) extra;
        copy.put(key, value);
        ((Map) copy.flags).put(key, Boolean.TRUE);
        return copy;
    }

    @Override
    public void onComplete(TaskHandle task) {
        ((PendingTaskRegistry) extra).pending.remove((TaskResultSource) source);
    }

    public boolean createMarkerFile() {
        try {
            // Returns false if the marker already exists or could not be created.
            return this.getMarkerFile().createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", StringBuilderFactory.create("Error creating marker: ").append((String) source).toString(), e);
            return false;
        }
    }

    public File getMarkerFile() {
        return new File(((StorageLocation) extra).getDirectory(), (String) source);
    }

    public String getStringResourceByName(String resourceName) {
        int identifier = ((Resources) source).getIdentifier(resourceName, "string", (String) extra);
        // getIdentifier returns 0 when there is no such string, and this method turns that into
        // null.
        if (identifier == 0) {
            return null;
        }
        return ((Resources) source).getString(identifier);
    }

    public byte[] readKeyset() throws CharConversionException, FileNotFoundException {
        try {
            String string = ((SharedPreferences) source).getString((String) extra, null);
            // A missing value is reported as FileNotFoundException. A non-string value or bad hex
            // is reported as CharConversionException.
            if (string == null) {
                throw new FileNotFoundException(String.format("can't read keyset; the pref value %s does not exist", (String) extra));
            } else {
                return HexDecoder.decode(string);
            }
        } catch (ClassCastException | IllegalArgumentException e) {
            throw new CharConversionException(String.format("can't read keyset; the pref value %s is not a valid hex string", (String) extra));
        }
    }

    public PointF toScreenLocation(LatLng latLng) {
        return ((NativeMapView) (com.mapbox.mapboxsdk.maps.j_2) source).F(latLng);
    }
}
