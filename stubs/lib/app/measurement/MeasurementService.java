// Stand-in for the measurement service interface (IAppMeasurementDynamiteService) with the calls that
// ActivityTask and BundleTask make.
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface MeasurementService {
    void endAdUnitExposure(String adUnitId, long elapsedRealtime);

    void generateEventId(ResultCallback callback);

    void registerOnMeasurementEventListener(EventListenerProxy listener);

    void onActivityPaused(IObjectWrapper activity, long elapsedRealtime);

    void getGmpAppId(ResultCallback callback);

    void getCurrentScreenName(ResultCallback callback);

    void setConditionalUserProperty(Bundle bundle, long timestamp);
}
