// Stand-in for the bundle receiver that measurement-sdk-api hands the service for a result.
package app.measurement;

import android.os.Bundle;

public interface ResultCallback {
    void deliver(Bundle result);
}
