/*
 * A base Binder that attaches itself under the given descriptor and routes incoming transactions
 * to dispatchTransaction. The base dispatchTransaction throws, so subclasses must override it.
 */
package app.measurement;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteServiceStub extends Binder implements IInterface {
  public RemoteServiceStub(String descriptor) {
    attachInterface(this, descriptor);
  }

  public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
    // throw null raises a NullPointerException for any transaction that a subclass does not
    // handle.
    throw null;
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    // codes above the user range go to Binder's own handling first
    if (code <= IBinder.LAST_CALL_TRANSACTION) {
      // Calls in the user range must carry this stub's interface token, and a mismatch makes
      // enforceInterface throw SecurityException.
      data.enforceInterface(getInterfaceDescriptor());
    } else if (super.onTransact(code, data, reply, flags)) {
      return true;
    }
    // System-range codes that Binder did not handle also reach dispatchTransaction.
    return dispatchTransaction(code, data, reply, flags);
  }
}
