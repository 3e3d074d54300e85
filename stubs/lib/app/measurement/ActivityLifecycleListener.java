// Stand-in for measurement-sdk-api's activity lifecycle callbacks as ActivityTask uses them: the client.
package app.measurement;

public final class ActivityLifecycleListener {
    public final MeasurementClient client;

    public ActivityLifecycleListener(MeasurementClient client) {
        this.client = client;
    }
}
