/*
 * Callback interface receiving the ConnectionResult when a connection attempt fails.
 */
package gms.signin;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailureListener {
    void onConnectionFailed(ConnectionResult connectionResult);
}
