/*
 * Pairs a fixed library name with a version that the extractor computes from the container's
 * Context, returning both as a VersionInfo each time the component is created.
 */
package app.component;

import android.content.Context;

import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.ComponentContainer;

public final class LibraryInfoFactory implements ComponentFactory {

    public final String name;
    public final LibraryComponents.Extractor<Context> extractor;

    public LibraryInfoFactory(String name, LibraryComponents.Extractor<Context> extractor) {
        this.name = name;
        this.extractor = extractor;
    }


    @Override
    public final Object create(ComponentContainer container) {
        String name = this.name;
        // The cast assumes the container is a ComponentRuntime; any other container type throws
        // ClassCastException here.
        String version = extractor.extract(((ComponentRuntime) container).get(Context.class));
        return new VersionInfo(name, version);
    }


}
