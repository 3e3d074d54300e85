/*
 * Runs one of three measurement service calls as a MeasurementTask, chosen by kind. Kind 0 fetches
 * the GMP app id, kind 1 fetches the current screen name, and any other value sets a conditional
 * user property from a Bundle. onError gives the callback a null answer for kinds 0 and 1.
 */
package app.measurement;

import android.os.Bundle;

import java.util.Objects;

public final class BundleTask extends MeasurementTask {
  public final int kind;
  public final MeasurementClient client;
  public final Object argument;

  public BundleTask(MeasurementClient client, Bundle bundle) {
    super(client, true);
    this.kind = 2;
    this.client = client;
    this.argument = bundle;
  }

  /**
   * The caller chooses the kind here. With 0 or 1 the callback reaches its call, but any other
   * value falls into the default branch, where the cast to Bundle throws ClassCastException.
   */
  public BundleTask(MeasurementClient client, ResultCallback callback, int kind) {
    super(client, true);
    this.kind = kind;
    this.client = client;
    this.argument = callback;
  }

  @Override
  public final void execute() {
    switch (this.kind) {
      case 0:
        {
          MeasurementService service = this.client.service;
          Objects.requireNonNull(service, "null reference");
          service.getGmpAppId((ResultCallback) this.argument);
          return;
        }
      case 1:
        {
          MeasurementService service = this.client.service;
          Objects.requireNonNull(service, "null reference");
          service.getCurrentScreenName((ResultCallback) this.argument);
          return;
        }
      default:
        {
          MeasurementService service = this.client.service;
          Objects.requireNonNull(service, "null reference");
          Bundle bundle = (Bundle) this.argument;
          // Unlike the other calls, this one is stamped with the timestamp field inherited from
          // MeasurementTask rather than elapsedRealtime.
          service.setConditionalUserProperty(bundle, this.timestamp);
          return;
        }
    }
  }

  @Override
  public void onError() {
    switch (this.kind) {
      case 0:
        ((ResultCallback) this.argument).deliver(null);
        return;
      case 1:
        ((ResultCallback) this.argument).deliver(null);
        return;
      default:
        return;
    }
  }
}
