// Stand-in for firebase-common's com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar: its
// constructor, its registered-versions getter and its LibraryVersion type are package-private there.
// UserAgentFactory keeps the shared instance in `instance`; UserAgentPublisher reads getLibraries().
package app.component;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class GlobalLibraryVersionRegistrar {
    public static volatile GlobalLibraryVersionRegistrar instance;

    /**
     * Nothing here adds to this set, so getLibraries always gives an empty view, unlike
     * firebase-common, which registers library versions.
     */
    private final Set<LibraryVersion> libraries = new HashSet<>();

    public Set<LibraryVersion> getLibraries() {
        synchronized (libraries) {
            return Collections.unmodifiableSet(libraries);
        }
    }
}
