/*
 * Keeps a process-wide map from names to registry objects and returns the entry stored under a
 * name. getOrCreate and clearRegistry touch the map only while holding the class lock. Callers
 * that are blocked by RegistryGuard, or whose name is absent, get a NullPointerException.
 */
package app.measurement;

import android.content.Context;
import android.os.StrictMode;

import androidx.collection.ArrayMap;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class ServiceRegistry implements ValueLookup {
    public static final Map<String, ServiceRegistry> registry;

    public static ServiceRegistry getOrCreate(Context context, String name) {
        if (RegistryGuard.isBlocked()) {
            throw null;
        }
        synchronized (ServiceRegistry.class) {
            ServiceRegistry dataDeletionCallbackManagerImpl;
            if ((dataDeletionCallbackManagerImpl = ServiceRegistry.registry.get(name)) == null) {
                // The previous thread policy is restored in finally, so the caller's StrictMode
                // rules survive even when this path throws.
                StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
                try {
                    // No new registry is created here; this path always throws.
                    throw null;

                } finally {
                    StrictMode.setThreadPolicy(oldPolicy);
                }
            } else {
                return dataDeletionCallbackManagerImpl;
            }
        }
    }

    @Override
    public final Object lookup(final java.lang.String key) {
        throw null;
    }

    public static synchronized void clearRegistry() {
        Iterator<ServiceRegistry> iterator = ServiceRegistry.registry.values().iterator();
        if (iterator.hasNext()) {
            // Clearing goes ahead only when the map is already empty; any entry ends the call with
            // a NullPointerException.
            Objects.requireNonNull(iterator.next());
            throw null;
        }
        ServiceRegistry.registry.clear();
    }

    static {
        // ArrayMap is not thread-safe, so each read and clear above runs under the class lock.
        registry = new ArrayMap<>();
    }

}
