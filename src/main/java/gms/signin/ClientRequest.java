/*
 * Request wrapper that keeps a registration-methods builder alongside the listener and flags
 * handed to its superclass.
 */
package gms.signin;

import com.google.android.gms.common.Feature;

public final class ClientRequest extends com.google.android.gms.common.api.internal.d_2 {
    public final com.google.android.gms.common.api.internal.RegistrationMethods.Builder client;

    public ClientRequest(com.google.android.gms.common.api.internal.RegistrationMethods.Builder client,
            com.google.android.gms.common.api.internal.ListenerHolder listener, Feature[] features, boolean allowUnsupported,
            int requiredVersion) {
        // The superclass receives the listener, null, the allowUnsupported flag and the version;
        // features goes no further than this constructor.
        super(listener, null, allowUnsupported, requiredVersion);
        this.client = client;
    }

}
