// Stand-in for the task base class of measurement-sdk-api's Analytics client: a call on the
// measurement service, stamped when it was made, with what to do when it fails.
package app.measurement;

import android.os.SystemClock;

public abstract class MeasurementTask {
    public final long timestamp;
    public final long elapsedRealtime;

    public MeasurementTask(MeasurementClient client, boolean logErrors) {
        this.timestamp = System.currentTimeMillis();
        this.elapsedRealtime = SystemClock.elapsedRealtime();
    }

    public abstract void execute();

    public void onError() {
    }
}
