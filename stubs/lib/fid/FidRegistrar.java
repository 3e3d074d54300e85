// Stand-in for Firebase Installations' FirebaseInstallations under the name the copy
// app/ui/click/UiRunnable (case 5, its id-generation lambda) uses: only the members that case reads.
package fid;

import com.google.firebase.FirebaseApp;

import java.util.UUID;
import java.util.concurrent.Executor;

import fidstore.InstallationStore;
import fidstore.PersistedInstallation;

public class FidRegistrar {
    public static final Object lock = new Object();
    public FirebaseApp app;
    public InstallationStore store;
    public Executor executor;

    public String generateId(PersistedInstallation installation) {
        return UUID.randomUUID().toString();
    }

    public void updateState(PersistedInstallation installation) {
    }
}
