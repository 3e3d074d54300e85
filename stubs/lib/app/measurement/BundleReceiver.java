// Stand-in for measurement's IBundleReceiver interface that BundleReceiverProxy implements.
package app.measurement;

import android.os.Bundle;

public interface BundleReceiver {
    void putBundle(Bundle bundle);
}
