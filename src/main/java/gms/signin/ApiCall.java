/*
 * Describes an API call as the client features it needs, whether features the service does not
 * support are tolerated, and a minimum version. The nested builder gathers a two-argument executor
 * plus those settings and hands them to BuiltApiCall.
 */
package gms.signin;

import com.google.android.gms.common.Feature;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class ApiCall<A, ResultT> {
    public final Feature[] features;
    public final boolean allowUnsupported;
    public final int requiredVersion;

    public ApiCall(Feature[] features, boolean allowUnsupported, int requiredVersion) {
        this.features = features;
        // The flag only survives when a feature array is given, so new ApiCall(null, true, 0)
        // stores false.
        this.allowUnsupported = features != null && allowUnsupported;
        this.requiredVersion = requiredVersion;
    }

    public static class ApiCallBuilder<A, ResultT> {
        public TwoArgCallback<A, TaskCompletionSource<ResultT>> executor;
        public Feature[] features;
        /**
         * Builder defaults tolerate unsupported features and require version 0 unless the caller
         * overrides them.
         */
        public boolean allowUnsupported = true;
        public int requiredVersion = 0;

        public ApiCall<A, ResultT> build() {
            // build() refuses to produce a call until an executor has been assigned.
            Preconditions.checkArgument(this.executor != null, "execute parameter required");
            return new BuiltApiCall(this, this.features, this.allowUnsupported, this.requiredVersion);
        }
    }
}
