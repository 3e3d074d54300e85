// Stands in for the Mapbox Maps SDK (com.mapbox.mapboxsdk.LibraryLoader): the stand-in has no native
// library, so the loader the app installs is never asked to load one.
package com.mapbox.mapboxsdk;

public abstract class LibraryLoader {

    public static void setLibraryLoader(LibraryLoader libraryLoader) {
    }

    public abstract void load(String name);
}
