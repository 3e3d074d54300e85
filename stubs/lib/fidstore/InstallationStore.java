// Stand-in for Firebase Installations' PersistedInstallation (the stored installation entry) under the
// name the copy app/ui/click/UiRunnable uses.
package fidstore;

public class InstallationStore {
    /**
     * Kept in memory only, unlike Firebase, which persists entries to a file.
     */
    private PersistedInstallation current = new PersistedInstallation(null, Status.NOT_GENERATED);

    public enum Status { NOT_GENERATED, UNREGISTERED }

    public synchronized PersistedInstallation read() {
        return current;
    }

    public synchronized void write(PersistedInstallation installation) {
        current = installation;
    }
}
