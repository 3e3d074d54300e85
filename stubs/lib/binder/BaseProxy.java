// Stand-in for measurement's Binder proxy base class: a Parcel that starts with the interface token,
// sent to the remote binder with the given transaction flags (BundleReceiverProxy: FLAG_ONEWAY).
package binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;
    private final int flags;

    public BaseProxy(IBinder remote, String descriptor, int flags) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.flags = flags;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    protected final Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    protected final void transact(int code, Parcel data) {
        Parcel reply = (flags & IBinder.FLAG_ONEWAY) != 0 ? null : Parcel.obtain();
        try {
            remote.transact(code, data, reply, flags);
            if (reply != null) {
                reply.readException();
            }
        } catch (RemoteException e) {
            // RemoteException is rethrown unchecked here, while the library's proxy declares it.
            throw new RuntimeException(e);
        } finally {
            data.recycle();
            if (reply != null) {
                reply.recycle();
            }
        }
    }
}
