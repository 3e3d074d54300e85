// Stand-in for Firebase Installations' PersistedInstallationEntry under the name the copy
// app/ui/click/UiRunnable uses.
package fidstore;

public class PersistedInstallation {
    public final String id;
    public final InstallationStore.Status status;

    public PersistedInstallation(String id, InstallationStore.Status status) {
        this.id = id;
        this.status = status;
    }

    public boolean needsNewId() {
        return status == InstallationStore.Status.NOT_GENERATED;
    }

    /**
     * Copies only id and status; the real builder copies all fields.
     */
    public StoredInstallation.Builder toBuilder() {
        StoredInstallation.Builder builder = new StoredInstallation.Builder();
        builder.id = id;
        builder.setStatus(status);
        return builder;
    }
}
