/*
 * Client-side binder proxy for a remote bundle receiver: putBundle writes the given Bundle into a
 * parcel from obtainParcel and sends it with transact using call code 1.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import binder.BaseProxy;

public final class BundleReceiverProxy extends BaseProxy implements BundleReceiver {
    public BundleReceiverProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IBundleReceiver", 1);
    }

    @Override
    public final void putBundle(Bundle bundle) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, bundle);
        transact(1, parcel);
    }

}
