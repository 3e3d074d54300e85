// Stand-in for measurement-sdk-api's Analytics client as its tasks use it: the bound service.
package app.measurement;

public final class MeasurementClient {
    public MeasurementService service;
}
