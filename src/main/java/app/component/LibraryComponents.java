package app.component;

import android.content.Context;

import inject.Component;
import inject.Dependency;
import inject.InstanceFactory;

public class LibraryComponents {
    /**
     * Both builders provide LibraryVersion, so each library joins the set that UserAgentFactory
     * collects with setOf.
     */
    public static Component<?> createVersionComponent(String name, String version) {
        VersionInfo versionInfo = new VersionInfo(name, version);
        Component.Builder builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        builder.factory = new InstanceFactory(versionInfo);
        return builder.build();
    }
    public interface Extractor<T> {

        String extract(T object);
    }

    /**
     * Declares the Context dependency so the container can supply it to the extractor.
     */
    public static Component<?> createContextComponent(String name, Extractor<Context> extractor) {
        Component.Builder builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        builder.addDependency(new Dependency(Context.class, 1, 0));
        builder.factory = new LibraryInfoFactory(name, extractor);
        return builder.build();
    }
}
