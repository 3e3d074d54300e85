// Stand-in for play-services-base's RegisterListenerMethod as gms/signin/ClientRequest extends it: the
// real class declares an abstract registerListener that the copy lacks, so it cannot be the superclass.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.Feature;

public abstract class d_2 {
    public final ListenerHolder listener;
    public final Feature[] features;
    public final boolean allowUnsupported;
    public final int requiredVersion;

    protected d_2(ListenerHolder listener, Feature[] features, boolean allowUnsupported, int requiredVersion) {
        this.listener = listener;
        this.features = features;
        this.allowUnsupported = allowUnsupported;
        this.requiredVersion = requiredVersion;
    }
}
