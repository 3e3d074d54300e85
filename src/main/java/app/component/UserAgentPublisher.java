/*
 * Joins library versions into a user-agent string: the container's set is formatted once at
 * construction, and the registrar's current libraries are appended on each getUserAgent call.
 */
package app.component;

import java.util.Iterator;
import java.util.Set;

public class UserAgentPublisher implements com.google.firebase.platforminfo.UserAgentPublisher {
    public final String userAgent;
    public final GlobalLibraryVersionRegistrar publisherProxy;

    public UserAgentPublisher(Set<LibraryVersion> versions, GlobalLibraryVersionRegistrar publisherProxy) {
        this.userAgent = formatVersions(versions);
        this.publisherProxy = publisherProxy;
}
    /**
     * Each entry becomes name/version, with single spaces between entries: entries a/1 and b/2
     * give "a/1 b/2", and an empty set gives "". Order follows the set's iteration.
     */
    public static String formatVersions(Set<LibraryVersion> versions) {
        StringBuilder sb = new StringBuilder();
        for (Iterator<LibraryVersion> iterator = versions.iterator(); iterator.hasNext(); ) {
            LibraryVersion lib = iterator.next();
            sb.append(lib.getName()).append('/').append(lib.getVersion());
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String getUserAgent() {
            Set<LibraryVersion> allLibraries = publisherProxy.getLibraries();
            // Returning the stored string alone when there are no registrar libraries avoids a
            // trailing space.
            if (allLibraries.isEmpty()) {
                return userAgent;
            } else {
                return userAgent + ' ' + formatVersions(allLibraries);
            }
        }
    }
