package gms.signin;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

/**
 * Implements the client and service-connection contracts without a live connection: the connect
 * and disconnect paths throw, while the query methods return empty or false answers.
 */
public final class NoOpApiClient implements com.google.android.gms.common.api.a_2.e_2, ServiceConnection {
    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Any service connection callback reaching this client ends with a NullPointerException.
        throw null;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        throw null;
    }

    @Override
    public final void a(com.google.android.gms.common.internal.BaseGmsClient.SignOutCallbacks callbacks) {
    }

    @Override
    public final void d(com.google.android.gms.common.internal.IAccountAccessor connectionInfo, Set<Scope> scopes) {
    }

    @Override
    public final String j() {
        // requireNonNull on a null literal always throws, so this method never returns.
        Objects.requireNonNull(null, "null reference");
        throw null;
    }

    @Override
    public final void e(String reason) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean b() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final Set<Scope> c() {
        // An empty set means this client never asks for scopes.
        return Collections.emptySet();
    }

    @Override
    public final boolean f() {
        return false;
    }

    @Override
    public final int g() {
        return 0;
    }

    @Override
    public final Feature[] i() {
        // A zero-length array rather than null, so callers can iterate without a check.
        return new Feature[0];
    }

    @Override
    public final String k() {
        return null;
    }

    @Override
    public final void l(com.google.android.gms.common.internal.BaseGmsClient.ConnectionProgressReportCallbacks connectionProgressReportCallbacks) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean m() {
        return false;
    }

    @Override
    public final boolean h() {
        Thread.currentThread();
        throw null;
    }
}
