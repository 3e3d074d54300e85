package app.component;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import analytics.AnalyticsEventListener;

import animation.FrameTimingSource;

import checks.Preconditions;

import collect.SimpleArrayMap;

import com.facebook.imagepipeline.animated.base.AnimatedDrawableBackend;
import com.google.android.gms.common.internal.TelemetryData;

import concurrent.TaskRunner;

import connector.AnalyticsConnector;

import dialog.DialogBuilder;

import executor.BoundedExecutor;

import ipc.BaseProxy;
import ipc.Codecs;

import legacy.LegacySettingsParser;

import loader.Loader;

import logging.LoggingOptions;

import measurement.MeasurementExecutor;
import measurement.ProviderQuery;
import measurement.SettingsRequest;

import metadata.AnimationMetadata;

import settings.Settings;

import gms.signin.TwoArgCallback;

import storage.FileStore;

import task.TaskSource;

import tasks.CompletionSource;

import telemetry.TelemetryApi;
import telemetry.TelemetryService;
import telemetry.TelemetryServiceClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a single target object; each method casts the target to the type it expects.
 */
public class Delegate implements FrameTimingSource, Loader, TwoArgCallback, MeasurementExecutor, AnimationMetadata, AnalyticsEventListener {
    /**
     * Shared instance created by UserAgentFactory with kind 0, so it wraps the global
     * library-version set.
     */
    public static volatile Delegate instance;
    public final Object target;

    public Delegate(TelemetryData target) {
        this.target = target;
    }

    @Override
    public Object load() {
        ProviderQuery query = (ProviderQuery) this.target;
        // A null cursor is treated like an empty result rather than an error.
        Cursor cursor = query.contentResolver.query(query.uri, ProviderQuery.PROJECTION, null, null, null);
        if (cursor == null) {
            return Collections.emptyMap();
        }
        try {
            int count = cursor.getCount();
            if (count == 0) {
                return Collections.emptyMap();
            }
            Map<String, String> values;
            // Up to 256 rows use the compact array map. Larger results use a HashMap with load
            // factor 1.0 sized to count, so all rows fit without rehashing.
            if (count <= 256) {
                values = new SimpleArrayMap<>(count);
            } else {
                values = new HashMap<>(count, 1.0F);
            }
            while (cursor.moveToNext()) {
                // Column 0 is the key and column 1 the value; a repeated key keeps the last row's
                // value.
                values.put(cursor.getString(0), cursor.getString(1));
            }
            return values;
        } finally {
            // Closes the cursor even when reading a row throws.
            cursor.close();
        }
    }

    @Override
    public void pruneFileStore(Object result) {
        FileStore fileStore = (FileStore) this.target;
        List<?> allSessionIds = (List<?>) result;
        int appVersionCode = fileStore.appInfo.getVersionCode();
        for (File logFile : (ArrayList<File>) fileStore.listFiles()) {
            String sessionId = logFile.getName();
            // Deletes a file only when its name is not a current session id and its stored version
            // differs from the running app's version code.
            if (!allSessionIds.contains(sessionId) && FileStore.readVersion(logFile, true) != appVersionCode) {
                FileStore.delete(logFile);
            }
        }
    }

    @Override
    public int getFrameDurationMs(int frame) {
        return ((AnimatedDrawableBackend) target).getDurationMsForFrame(frame);
    }

    @Override
    public void logEvent(String name, Bundle params) {
        ((AnalyticsConnector) target).logEvent("clx", name, params);
    }

    @Override
    public void execute(Runnable runnable) {
        ((Executor) target).execute(runnable);
    }

    @Override
    public int getFrameCount() {
        return ((AnimatedDrawableBackend) target).getFrameCount();
    }

    @Override
    public int getLoopCount() {
        return ((AnimatedDrawableBackend) target).getLoopCount();
    }

    @Override
    public void accept(Object client, Object completionSource) {
        try {
            Parcelable telemetryData = (TelemetryData) this.target;
            com.google.android.gms.common.internal.b_2 gmsClient = (TelemetryServiceClient) client;
            CompletionSource source = (CompletionSource) completionSource;
            com.google.android.gms.common.api.a_2<LoggingOptions> api = TelemetryApi.API;
            BaseProxy service = (TelemetryService) gmsClient.v();
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(service.descriptor);
            int codecsVersion = Codecs.VERSION;
            // Presence flag: 0 marks a null payload; 1 is followed by the parcelled data.
            if (telemetryData == null) {
                data.writeInt(0);
            } else {
                data.writeInt(1);
                telemetryData.writeToParcel(data, 0);
            }
            try {
                // One-way call to the remote telemetry service.
                service.remote.transact(1, data, null, 1);
            } finally {
                // Recycled in finally so the pooled parcel is returned even if transact throws.
                data.recycle();
            }
            // The task completes once the call is sent, not when the service has handled it.
            source.task.setResult(null);
        } catch (Throwable undeclared) {
            // Rethrows any throwable, checked ones included, without declaring it.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns a copy and empties the queue; errors are logged and never thrown, so the caller may
     * get an empty list.
     */
    public List<Object> drainQueue() {
        List<Object> drained = new ArrayList<>(((Queue<?>) target).size());
        try {
            drained.addAll((Queue<?>) target);
            ((Queue<?>) target).clear();
        } catch (Exception e) {
            Log.e("ConcurrentQueue", e.toString());
        }
        return drained;
    }

    public Set<LibraryVersion> getLibraries() {
        // The returned view is read-only but still backed by the shared set.
        synchronized ((Set<?>) target) {
            return Collections.unmodifiableSet((Set<LibraryVersion>) target);
        }
    }

    public Settings parseSettings(JSONObject json) throws JSONException {
        // Only settings_version 3 uses the DialogBuilder parser; any other value uses the legacy
        // parser. A missing key throws JSONException.
        return (json.getInt("settings_version") != 3 ? new LegacySettingsParser(2) : new DialogBuilder(4)).parse((SettingsRequest) target, json);
    }

    /**
     * Only the first completion of a task succeeds; cancel, setResult and setException all throw
     * IllegalStateException after that.
     */
    public void cancel() {
        if (!((TaskSource) target).tryCancel()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }

    public void setException(Exception e) {
        TaskSource task = (TaskSource) this.target;
        boolean set = false;
        synchronized (task.lock) {
            // The check and every field write happen under one lock, so two callers cannot both
            // complete the task. Waiters are woken and listeners notified before the lock is
            // released.
            if (!task.completed) {
                task.completed = true;
                task.exception = e;
                task.cancelled = false;
                task.lock.notifyAll();
                task.notifyListeners();
                set = true;
            }
        }
        // Throws outside the lock so a failure does not hold it.
        if (!set) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
    }

    public void setResult(Object result) {
        if (!((TaskSource) target).trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }

    public Delegate(FileStore target) {
        this.target = target;
    }

    public Delegate(ProviderQuery target) {
        this.target = target;
    }

    public Delegate(AnimatedDrawableBackend target) {
        this.target = target;
    }

    public Delegate(SettingsRequest target) {
        this.target = target;
    }

    public Delegate(AnalyticsConnector target) {
        this.target = target;
    }

    // The kind selects which object this instance wraps.
    public Delegate(int kind) {
        // Kind 2 wraps a task source, 10 a concurrent queue and 11 a bounded executor. Any other
        // value, including 0, wraps an empty HashSet.
        if (kind == 2) {
            target = new TaskSource<>();
        } else if (kind == 10) {
            target = new ConcurrentLinkedQueue<>();
        } else if (kind == 11) {
            TimeUnit unit = TimeUnit.MINUTES;
            Preconditions.checkNotNull(unit, "timeUnit");
            target = new BoundedExecutor(TaskRunner.DEFAULT, 5, 5L, unit);
        } else {
            target = new HashSet<>();
        }
    }

    public Delegate(BoundedExecutor target) {
        this.target = target;
    }

    @Override
    public void schedule(Runnable runnable) {}

    /**
     * The cast to T is erased, so the throwable passes through unchanged. The return type lets
     * callers write throw at the call site.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
