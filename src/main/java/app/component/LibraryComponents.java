/*
 * Builds Firebase components that each add one LibraryVersion entry to a shared set, either a
 * fixed name and version or a name whose version is computed from the Android Context when the
 * component is created.
 */
package app.component;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class LibraryComponents {
    public static Component<?> createVersionComponent(String name, String version) {
        VersionInfo versionInfo = new VersionInfo(name, version);
        Component.Builder builder = Component.intoSetBuilder(LibraryVersion.class);
        // The factory returns the same VersionInfo built above on every call, so the version is
        // fixed when the component is declared.
        builder.factory(container -> versionInfo);
        return builder.build();
    }
    public interface Extractor<T> {

        String extract(T object);
    }

    public static Component<?> createContextComponent(String name, Extractor<Context> extractor) {
        Component.Builder builder = Component.intoSetBuilder(LibraryVersion.class);
        // Context is declared required so the runtime can supply it to LibraryInfoFactory when the
        // entry is created.
        builder.add(Dependency.required(Context.class));
        builder.factory(new LibraryInfoFactory(name, extractor));
        return builder.build();
    }
}
