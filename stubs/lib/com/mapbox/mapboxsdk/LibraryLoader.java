// Stands in for the Mapbox Maps SDK (com.mapbox.mapboxsdk.LibraryLoader): the loader the app installs
// is kept, but the stand-in has no native library, so it is never asked to load one.
package com.mapbox.mapboxsdk;

public abstract class LibraryLoader {

    private static LibraryLoader loader;

    public static void setLibraryLoader(LibraryLoader libraryLoader) {
        loader = libraryLoader;
    }

    public abstract void load(String name);
}
