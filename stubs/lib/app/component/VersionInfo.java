// Stand-in for firebase-common's AutoValue_LibraryVersion (package-private there): the value class
// behind LibraryVersion.
package app.component;

public final class VersionInfo extends LibraryVersion {
    private final String name;
    private final String version;

    /**
     * Accepts a null name or version, unlike the AutoValue-generated constructor, which throws
     * NullPointerException.
     */
    public VersionInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VersionInfo && name.equals(((VersionInfo) o).name) && version.equals(((VersionInfo) o).version);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 1000003 ^ version.hashCode();
    }
}
