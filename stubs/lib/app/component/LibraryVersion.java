// Stand-in for firebase-common's com.google.firebase.platforminfo.LibraryVersion (package-private
// there): a library's name and version, as the user agent lists them.
package app.component;

public abstract class LibraryVersion {
    public abstract String getName();

    public abstract String getVersion();
}
