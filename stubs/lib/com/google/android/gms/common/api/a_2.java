// Stand-in for play-services-base's Api with its Client interface (e_2) as gms/signin/NoOpApiClient
// implements it: under the names the copy uses, and only its methods (the real Client has more).
package com.google.android.gms.common.api;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

public final class a_2 {
    private a_2() {}

    public interface e_2 {
        void a(BaseGmsClient.SignOutCallbacks callbacks); // onUserSignOut

        boolean b(); // isConnected

        Set<Scope> c(); // getScopesForConnectionlessNonSignIn

        void d(IAccountAccessor accountAccessor, Set<Scope> scopes); // getRemoteService

        void e(String reason); // disconnect

        boolean f(); // requiresSignIn

        int g(); // getMinApkVersion

        boolean h(); // isConnecting

        Feature[] i(); // getAvailableFeatures

        String j(); // getEndpointPackageName

        String k(); // getLastDisconnectMessage

        void l(BaseGmsClient.ConnectionProgressReportCallbacks callbacks); // connect

        boolean m(); // providesSignIn
    }
}
