// Stand-in for measurement's shaded Phenotype ConfigurationContentLoader as SettingsObserver uses it:
// the cached flag values, the lock that guards them, and the listeners told of a change.
package app.measurement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SettingsCache {
    public final Object lock = new Object();
    public volatile Map<String, String> cachedValues;
    public final List<SettingsChangeListener> listeners = new ArrayList<>();
}
