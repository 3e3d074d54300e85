// Stand-in for Firebase Installations' PersistedInstallationEntry.Builder under the name the copy
// app/ui/click/UiRunnable uses.
package fidstore;

public class StoredInstallation {
    public static class Builder {
        public String id;
        private InstallationStore.Status status;

        public void setStatus(InstallationStore.Status status) {
            this.status = status;
        }

        public PersistedInstallation build() {
            return new PersistedInstallation(id, status);
        }
    }
}
