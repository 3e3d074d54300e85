// Stand-in for the call that play-services-base's TaskApiCall.Builder.build() makes (an obfuscated,
// package-private class there); ApiCall.ApiCallBuilder.build() constructs it.
package gms.signin;

import com.google.android.gms.common.Feature;

final class BuiltApiCall<A, ResultT> extends ApiCall<A, ResultT> {
    BuiltApiCall(ApiCall.ApiCallBuilder<A, ResultT> builder, Feature[] features, boolean allowUnsupported, int requiredVersion) {
        super(features, allowUnsupported, requiredVersion);
    }
}
