/*
 * Wraps one of four measurement service calls as a MeasurementTask. Each constructor fixes a kind
 * code plus the owner and argument that the call needs, and execute switches on that code to
 * choose the service call. Kinds 0 to 2 take the service from a MeasurementClient owner, while
 * kind 3 reaches it through the listener's client. onError acts only for kind 1, where it answers
 * the callback with null; every other kind lets a failure pass without a reply.
 */
package app.measurement;

import android.app.Activity;

import java.util.Objects;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class ActivityTask extends MeasurementTask {
  public final int kind;
  public final Object owner;
  public final Object argument;

  public ActivityTask(ActivityLifecycleListener listener, Activity activity) {
    super(listener.client, true);
    // Kind 3 has no case of its own, so it takes the default branch of execute, which reports the
    // activity as paused.
    this.kind = 3;
    this.owner = listener;
    this.argument = activity;
  }

  public ActivityTask(MeasurementClient client, String adUnitId) {
    super(client, true);
    this.kind = 0;
    this.owner = client;
    this.argument = adUnitId;
  }

  public ActivityTask(MeasurementClient client, ResultCallback callback) {
    super(client, true);
    this.kind = 1;
    this.owner = client;
    this.argument = callback;
  }

  public ActivityTask(MeasurementClient client, EventListenerProxy listener) {
    super(client, true);
    this.kind = 2;
    this.owner = client;
    this.argument = listener;
  }

  @Override
  public final void execute() {
    switch (this.kind) {
      case 0:
        {
          MeasurementService service = ((MeasurementClient) this.owner).service;
          // When the client has no service, this throws a NullPointerException with the message
          // "null reference" instead of making the call.
          Objects.requireNonNull(service, "null reference");
          // The exposure end is stamped with the elapsedRealtime value inherited from
          // MeasurementTask.
          service.endAdUnitExposure((String) this.argument, this.elapsedRealtime);
          return;
        }
      case 1:
        {
          MeasurementService service = ((MeasurementClient) this.owner).service;
          Objects.requireNonNull(service, "null reference");
          service.generateEventId((ResultCallback) this.argument);
          return;
        }
      case 2:
        {
          MeasurementService service = ((MeasurementClient) this.owner).service;
          Objects.requireNonNull(service, "null reference");
          service.registerOnMeasurementEventListener((EventListenerProxy) this.argument);
          return;
        }
      default:
        {
          MeasurementService service = ((ActivityLifecycleListener) this.owner).client.service;
          Objects.requireNonNull(service, "null reference");
          Activity activity = (Activity) this.argument;
          // The service receives the activity wrapped by ObjectWrapper, not the Activity itself.
          service.onActivityPaused(ObjectWrapper.wrap(activity), this.elapsedRealtime);
          return;
        }
    }
  }

  @Override
  public void onError() {
    switch (this.kind) {
      // Only kind 1 holds a ResultCallback, so only it can be given a null answer when the task
      // fails.
      case 1:
        ((ResultCallback) this.argument).deliver(null);
        return;
      default:
        return;
    }
  }
}
