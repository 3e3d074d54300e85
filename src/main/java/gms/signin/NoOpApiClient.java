/*
 * API client and service connection that declares no needs: no sign-in, account, Play services,
 * features, scopes or minimum version. Queries return fixed empty values, while the connection
 * lifecycle and state methods (connect, disconnect, isConnected, isConnecting and both service
 * callbacks) end in throw null, so callers should only use the constant queries on it.
 */
package gms.signin;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public final class NoOpApiClient implements com.google.android.gms.common.api.Api.Client, ServiceConnection {
    @Override
    public final void onServiceDisconnected(ComponentName name) {
        throw null;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        throw null;
    }

    /**
     * Sign-out needs no work because this client never holds a signed-in session.
     */
    @Override
    public final void onUserSignOut(com.google.android.gms.common.internal.BaseGmsClient.SignOutCallbacks callbacks) {
    }

    /**
     * Ignores the accessor and scopes; no remote service call is made.
     */
    @Override
    public final void getRemoteService(com.google.android.gms.common.internal.IAccountAccessor accountAccessor, Set<Scope> scopes) {
    }

    @Override
    public final String getEndpointPackageName() {
        Objects.requireNonNull(null, "null reference");
        throw null;
    }

    @Override
    public final void disconnect(String reason) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean isConnected() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final Set<Scope> getScopesForConnectionlessNonSignIn() {
        // Empty scope set, matching requiresSignIn() returning false.
        return Collections.emptySet();
    }

    @Override
    public final boolean requiresSignIn() {
        return false;
    }

    @Override
    public final int getMinApkVersion() {
        // Zero sets no minimum APK version.
        return 0;
    }

    @Override
    public final Feature[] getAvailableFeatures() {
        // A zero-length array rather than null, so callers can iterate without a null check.
        return new Feature[0];
    }

    @Override
    public final String getLastDisconnectMessage() {
        // No disconnect has a recorded message, so this is always null.
        return null;
    }

    @Override
    public final void connect(com.google.android.gms.common.internal.BaseGmsClient.ConnectionProgressReportCallbacks connectionProgressReportCallbacks) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean providesSignIn() {
        return false;
    }

    @Override
    public final boolean isConnecting() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void disconnect() {
        throw null;
    }

    @Override
    public final Intent getSignInIntent() {
        // A blank Intent with no action or component, returned instead of null.
        return new Intent();
    }

    @Override
    public final IBinder getServiceBrokerBinder() {
        // No broker binder exists; callers get null.
        return null;
    }

    /**
     * Writes nothing to the dump output.
     */
    @Override
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }

    @Override
    public final boolean requiresAccount() {
        return false;
    }

    @Override
    public final boolean requiresGooglePlayServices() {
        return false;
    }

    @Override
    public final Feature[] getRequiredFeatures() {
        return new Feature[0];
    }
}
