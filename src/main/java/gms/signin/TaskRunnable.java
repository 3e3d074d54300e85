package gms.signin;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzab;
import com.google.android.gms.measurement.internal.zzp;
import com.google.android.gms.signin.internal.zak;
import com.google.android.gms.tasks.RuntimeExecutionException;

import assetpacks.CleanupTask;
import assetpacks.ExtractTask;
import assetpacks.ExtractionException;
import assetpacks.ExtractionService;
import assetpacks.ExtractorLoop;
import assetpacks.IntentDispatcher;
import assetpacks.MergeTask;
import assetpacks.MoveTask;
import assetpacks.PatchTask;
import assetpacks.ProgressReporter;
import assetpacks.SessionManager;
import assetpacks.VerifyTask;

import clock.WallClock;

import common.ReplyCallback;

import functions.SessionUpdate;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import logging.Logger;

import measurement.AppSettingsStore;
import measurement.ConfigFlags;
import measurement.ConsentState;
import measurement.EngineDispatcher;
import measurement.EnginePreferences;
import measurement.EngineScheduler;
import measurement.EngineSetup;
import measurement.EngineUtilities;
import measurement.LocalStore;
import measurement.LongPreference;
import measurement.MeasurementEngine;
import measurement.MeasurementFacade;
import measurement.RemoteMeasurementService;
import measurement.ScreenInfo;
import measurement.ServiceClient;
import measurement.ServiceConnectionHandler;
import measurement.ServiceRequestHandler;
import measurement.SessionTracker;
import measurement.SettingsConsumer;
import measurement.UploadConnector;

import playtasks.FailureListener;
import playtasks.FailureListenerEntry;
import playtasks.PlayTask;

import taskutil.ContinuationEntry;
import taskutil.FailureCallback;
import taskutil.TaskContinuation;
import taskutil.TaskHandle;

import work.SessionTask;

/**
 * Runs one of several deferred operations; {@code kind} selects which one and
 * how {@code target} and {@code payload} are interpreted.
 */
public final class TaskRunnable implements Runnable {
    /**
     * The type of payload and target depends on kind and is fixed by the constructor that was
     * used.
     */
    public final Object payload;
    public final Object target;
    public final int kind;

    public TaskRunnable(AppMeasurementDynamiteService service, ReplyCallback callback) {
        kind = 9;
        target = service;
        payload = callback;
    }

    /**
     * Reads the task exception under the task lock, then calls the listener while still holding
     * the entry lock. This stops the listener from being cleared partway through delivery.
     */
    private final void notifyFailure() {
        synchronized (((FailureListenerEntry) target).lock) {
            Object listener = ((FailureListenerEntry) target).listener;
            if (listener != null) {
                FailureListener failureListener = (FailureListener) listener;
                PlayTask task = (PlayTask) payload;
                Exception exception;
                synchronized (task.lock) {
                    exception = task.exception;
                }
                failureListener.onFailure(exception);
            }
            return;
        }
    }

    @Override
    public final void run() {
       switch (kind) {
           case 0: {
               SignInSession owner = (SignInSession) target;
               zak result = (zak) payload;
               ConnectionResult signInResult = result.o;
               // The resolve result is checked only after sign-in succeeds. Both failure paths
               // report to the callbacks and then disconnect the sign-in client.
               if (signInResult.j()) {
                   zav resolveResult = result.p;
                   Objects.requireNonNull(resolveResult, "null reference");
                   ConnectionResult resolveConnectionResult = resolveResult.p;
                   if (!resolveConnectionResult.j()) {
                       String description = String.valueOf(resolveConnectionResult);
                       Exception exception = new Exception();
                       Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(description), exception);
                       ((ClientSignInCallbacks) owner.callbacks).onSignInFailed(resolveConnectionResult);
                       ((com.google.android.gms.common.internal.b_2) owner.signInClient).p();
                       return;
                   } else {
                       SignInCallbacks handler = owner.callbacks;
                       com.google.android.gms.common.internal.e_2 account = resolveResult.i();
                       Set<Scope> scopes = owner.scopes;
                       ClientSignInCallbacks callbacks = (ClientSignInCallbacks) handler;
                       Objects.requireNonNull(callbacks);
                       // A null account or null scopes is reported as failure code 4 instead of
                       // being stored.
                       if (account != null && scopes != null) {
                           callbacks.account = account;
                           callbacks.scopes = scopes;
                           // The account is passed on right away only if the client is already
                           // ready; otherwise it is stored for later.
                           if (callbacks.ready) {
                               callbacks.client.d(account, scopes);
                           }
                       } else {
                           Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                           callbacks.onSignInFailed(new ConnectionResult(4));
                       }
                   }
               } else {
                   ((ClientSignInCallbacks) owner.callbacks).onSignInFailed(signInResult);
               }
               ((com.google.android.gms.common.internal.b_2) owner.signInClient).p();
               return;
           }
           case 1:
               ((ServiceRequestHandler) target).engine.ensureInitialized();
               // A null value from p.i() means the property is removed, and a non-null value means
               // it is set. Apps with no stored info are skipped.
               if (((zzab) payload).p.i() == null) {
                   MeasurementEngine service = ((ServiceRequestHandler) target).engine;
                   zzab arg = (zzab) payload;
                   Objects.requireNonNull(service);
                   String packageName = arg.n;
                   Objects.requireNonNull(packageName, "null reference");
                   zzp appInfo = service.findAppInfo(packageName);
                   if (appInfo != null) {
                       service.removeProperty(arg, appInfo);
                   }
               } else {
                   MeasurementEngine service = ((ServiceRequestHandler) target).engine;
                   zzab arg = (zzab) payload;
                   Objects.requireNonNull(service);
                   String packageName = arg.n;
                   Objects.requireNonNull(packageName, "null reference");
                   zzp appInfo = service.findAppInfo(packageName);
                   if (appInfo != null) {
                       service.setProperty(arg, appInfo);
                   }
               }
               return;
           case 2: {
               ((ServiceRequestHandler) target).engine.ensureInitialized();
               MeasurementEngine service = ((ServiceRequestHandler) target).engine;
               zzp arg = (zzp) payload;
               service.getScheduler().checkOnWorkerThread();
               service.verifyInitialized();
               // Checks the package name before the consent is read or stored.
               com.google.android.gms.common.internal.f_2.e(arg.n);
               ConsentState consent = ConsentState.parse(arg.I);
               ConsentState existingConsent = service.getConsent(arg.n);
               service.getLog().verbose.log("Setting consent, package, consent", arg.n, consent);
               service.storeConsent(arg.n, consent);
               // The app is reprocessed only when the consent actually changed, so a repeated
               // identical consent causes no extra work.
               if (consent.differsFrom(existingConsent)) {
                   service.reprocessApp(arg);
               }
               return;
           }
           case 3:
               // The caller waits on this same reference. notify runs in finally so the waiter
               // wakes even if the lookup throws.
               synchronized ((AtomicReference) payload) {
                   try {
                       AtomicReference reference = (AtomicReference) payload;
                       Object owner = target;
                       reference.set(((com.google.android.gms.measurement.internal.d_2) ((MeasurementFacade) owner).runtime).t
                               .getString(((com.google.android.gms.measurement.internal.d_2) ((MeasurementFacade) owner).runtime).r().getAppId(), ConfigFlags.CONFIG_FLAG));
                   } finally {
                       ((AtomicReference) payload).notify();
                   }
                   return;
               }
           case 4:
               ((MeasurementFacade) target).setEnabled((Boolean) payload, true);
               return;
           case 5: {
               ServiceClient owner = (ServiceClient) target;
               RemoteMeasurementService service = ((ServiceClient) owner).service;
               if (service == null) {
                   ((com.google.android.gms.measurement.internal.d_2) ((ServiceClient) owner).runtime).e().error.log("Failed to send current screen to service");
               } else {
                   try {
                       // Lets the RemoteException handler below compile.
                       if (false) {
                           throw (RemoteException) null;
                       }
                       ScreenInfo arg = (ScreenInfo) payload;
                       // A null screen is still sent, with id 0 and null names, so the service
                       // clears the current screen.
                       if (arg == null) {
                           service.setCurrentScreen(0L, null, null, ((com.google.android.gms.measurement.internal.d_2) ((ServiceClient) owner).runtime).n.getPackageName());
                       } else {
                           service.setCurrentScreen(arg.id, arg.name, arg.className, ((com.google.android.gms.measurement.internal.d_2) ((ServiceClient) owner).runtime).n.getPackageName());
                       }
                       ((ServiceClient) owner).resetIdleTimer();
                   } catch (RemoteException e) {
                       ((com.google.android.gms.measurement.internal.d_2) ((ServiceClient) owner).runtime).e().error.log("Failed to send current screen to the service", e);
                   }
               }
               return;
           }
           case 6: {
               ServiceConnectionHandler owner = (ServiceConnectionHandler) target;
               synchronized (owner) {
                   // Cleared before the check so a later connect attempt can start. If a client is
                   // already connected, the new service is ignored.
                   owner.connecting = false;
                   if (!((ServiceConnectionHandler) owner).client.isConnected()) {
                       ((com.google.android.gms.measurement.internal.d_2) ((ServiceConnectionHandler) owner).client.runtime).e().verbose.log("Connected to service");
                       ServiceClient tracker = ((ServiceConnectionHandler) owner).client;
                       RemoteMeasurementService service = (RemoteMeasurementService) payload;
                       tracker.checkOnWorkerThread();
                       Objects.requireNonNull(service, "null reference");
                       tracker.service = service;
                       tracker.resetIdleTimer();
                       // The idle timer is reset before queued work is flushed through the new
                       // service.
                       tracker.flushPending();
                   }
                   return;
               }
           }
           case 7: {
               ((MeasurementEngine) payload).ensureInitialized();
               MeasurementEngine service = (MeasurementEngine) payload;
               Runnable task = (Runnable) target;
               service.getScheduler().checkOnWorkerThread();
               if (service.pendingTasks == null) {
                   service.pendingTasks = new ArrayList<>();
               }
               // The list is created on first use. The task is always queued and then drained, so
               // the order of tasks is kept.
               service.pendingTasks.add(task);
               ((MeasurementEngine) payload).processPendingTasks();
               return;
           }
           case 8: {
               MeasurementEngine service = (MeasurementEngine) target;
               EngineSetup config = (EngineSetup) payload;
               service.getScheduler().checkOnWorkerThread();
               service.dispatcher = new EngineDispatcher(service);
               LocalStore component = new LocalStore(service);
               component.initialize();
               service.store = component;
               SettingsConsumer exporter = service.getSettingsConsumer();
               AppSettingsStore appInfo = service.settingsStore;
               Objects.requireNonNull(appInfo, "null reference");
               exporter.settingsStore = appInfo;
               EnginePreferences preferences = new EnginePreferences(service);
               preferences.initialize();
               service.preferences = preferences;
               EngineUtilities utilities = new EngineUtilities(service);
               utilities.initialize();
               service.utilities = utilities;
               SessionTracker sessionTracker = new SessionTracker(service);
               sessionTracker.initialize();
               service.sessionTracker = sessionTracker;
               EngineScheduler engineScheduler = new EngineScheduler(service);
               engineScheduler.initialize();
               service.engineScheduler = engineScheduler;
               service.uploadConnector = new UploadConnector(service);
               // A mismatch is only logged; initialization still carries on.
               if (service.initializedComponents != service.expectedComponents) {
                   service.getLog().error.log("Not all upload components initialized", service.initializedComponents, service.expectedComponents);
               }
               service.initialized = true;
               service.getScheduler().checkOnWorkerThread();
               MeasurementEngine.ensureComponentReady(component);
               component.prepare();
               // A value of 0 means no install time was ever stored, so it is written once and
               // later starts keep it.
               if (service.preferences.installTime.get() == 0L) {
                   LongPreference counter = service.preferences.installTime;
                   Objects.requireNonNull((WallClock) service.getClock());
                   counter.set(System.currentTimeMillis());
               }
               service.start();
               return;
           }
           case 9:
               ((AppMeasurementDynamiteService) target).a.B().sendResult((ReplyCallback) payload, ((AppMeasurementDynamiteService) target).a.a());
               return;
           case 10:
               // A cancelled source cancels the result without running the continuation.
               if (((TaskHandle) payload).isCanceled()) {
                   ((ContinuationEntry) target).result.o();
               } else {
                   Object result;
                   try {
                       result = ((TaskContinuation) ((ContinuationEntry) target).continuation).apply((TaskHandle) payload);
                   } catch (RuntimeExecutionException e) {
                       // The wrapped cause is passed on in place of the wrapper. A cause that is
                       // not an Exception, such as an Error or null, keeps the wrapper.
                       if (e.getCause() instanceof Exception) {
                           ((ContinuationEntry) target).result.m((Exception) e.getCause());
                           return;
                       }
                       ((ContinuationEntry) target).result.m(e);
                       return;
                   } catch (Exception e) {
                       ((ContinuationEntry) target).result.m(e);
                       return;
                   }
                   ((ContinuationEntry) target).result.n(result);
               }
               return;
           case 11:
               synchronized (((com.google.android.gms.tasks.d_2) target).o) {
                   FailureCallback listener = ((com.google.android.gms.tasks.d_2) target).p;
                   if (listener != null) {
                       Exception exception = ((TaskHandle) payload).getFailure();
                       Objects.requireNonNull(exception, "null reference");
                       listener.onFailure(exception);
                   }
                   return;
               }
           case 12:
               try {
                   ((com.google.android.gms.tasks.g_2) payload).n(((Callable) target).call());
               } catch (Exception e) {
                   ((com.google.android.gms.tasks.g_2) payload).m(e);
               } catch (Throwable t) {
                   ((com.google.android.gms.tasks.g_2) payload).m(new RuntimeException(t));
               }
               return;
           case 13: {
               ExtractionService extractor = (ExtractionService) payload;
               Bundle extras = (Bundle) target;
               SessionManager flag = extractor.sessionManager;
               if ((Boolean) flag.execute(new SessionUpdate<>(flag, extras))) {
                   ExtractorLoop runner = extractor.extractorLoop;
                   Objects.requireNonNull(runner);
                   Logger logger = ExtractorLoop.logger;
                   logger.info("Run extractor loop");
                   // The compareAndSet makes sure only one thread runs the loop; a second caller
                   // returns at once.
                   if (runner.looping.compareAndSet(false, true)) {
                       while (true) {
                           SessionTask task = null;
                           try {
                               task = runner.taskSource.next();
                           } catch (ExtractionException taskException) {
                               ExtractorLoop.logger.error("Error while getting next extraction task: %s", taskException.getMessage());
                               // A negative sessionId means no session is linked to the error, so
                               // no session is failed.
                               if (taskException.sessionId >= 0) {
                                   ((ProgressReporter) runner.progressProvider.get()).reportFailure(taskException.sessionId);
                                   runner.failSession(taskException.sessionId, taskException);
                               }
                           }
                           // A null task ends the loop, including right after an error fetching
                           // the next task, and clears the looping flag.
                           if (task == null) {
                               runner.looping.set(false);
                               return;
                           }
                           try {
                               if (task instanceof ExtractTask) {
                                   runner.extractHandler.handle((ExtractTask) task);
                               } else if (task instanceof VerifyTask) {
                                   runner.verifyHandler.handle((VerifyTask) task);
                               } else if (task instanceof MergeTask) {
                                   runner.mergeHandler.handle((MergeTask) task);
                               } else if (task instanceof MoveTask) {
                                   runner.moveHandler.handle((MoveTask) task);
                               } else if (task instanceof PatchTask) {
                                   runner.patchHandler.handle((PatchTask) task);
                               } else if (task instanceof CleanupTask) {
                                   runner.cleanupHandler.handle((CleanupTask) task);
                               } else {
                                   ExtractorLoop.logger.error("Unknown task type: %s", task.getClass().getName());
                               }
                           } catch (Exception e) {
                               ExtractorLoop.logger.error("Error during extraction task: %s", e.getMessage());
                               ((ProgressReporter) runner.progressProvider.get()).reportFailure(task.sessionId);
                               runner.failSession(task.sessionId, e);
                           }
                       }
                   } else {
                       logger.warn("runLoop already looping; return");
                   }
               }
               return;
           }
           case 14: {
               IntentDispatcher receiver = (IntentDispatcher) payload;
               Intent intent = (Intent) target;
               receiver.handler.handleIntent(receiver.target, intent);
               return;
           }
           default:
               // Kind 15 and any other unmatched kind go here.
               notifyFailure();
       }
    }

    public TaskRunnable(com.google.android.gms.tasks.d_2 listenerHolder, TaskHandle task) {
        kind = 11;
        target = listenerHolder;
        payload = task;
    }

    public TaskRunnable(com.google.android.gms.tasks.g_2 resultTask, Callable callable) {
        kind = 12;
        payload = resultTask;
        target = callable;
    }

    public TaskRunnable(SignInSession session, zak signInResponse) {
        kind = 0;
        target = session;
        payload = signInResponse;
    }

    public TaskRunnable(ExtractionService payload, Bundle target) {
        kind = 13;
        this.payload = payload;
        this.target = target;
    }

    public TaskRunnable(IntentDispatcher payload, Intent target) {
        kind = 14;
        this.payload = payload;
        this.target = target;
    }

    public TaskRunnable(FailureListenerEntry entry, PlayTask task) {
        kind = 15;
        target = entry;
        payload = task;
    }

    public TaskRunnable(ServiceRequestHandler handler, zzab property) {
        kind = 1;
        target = handler;
        payload = property;
    }

    public TaskRunnable(ServiceRequestHandler handler, zzp appInfo) {
        kind = 2;
        target = handler;
        payload = appInfo;
    }

    public TaskRunnable(MeasurementFacade facade, Boolean enabled) {
        kind = 4;
        target = facade;
        payload = enabled;
    }

    public TaskRunnable(MeasurementFacade facade, AtomicReference reference) {
        kind = 3;
        target = facade;
        payload = reference;
    }

    public TaskRunnable(ServiceConnectionHandler handler, RemoteMeasurementService service) {
        kind = 6;
        target = handler;
        payload = service;
    }

    public TaskRunnable(ServiceClient client, ScreenInfo screenInfo) {
        kind = 5;
        target = client;
        payload = screenInfo;
    }

    public TaskRunnable(MeasurementEngine engine, Runnable runnable) {
        kind = 7;
        payload = engine;
        target = runnable;
    }

    public TaskRunnable(MeasurementEngine engine, EngineSetup setup) {
        kind = 8;
        target = engine;
        payload = setup;
    }

    public TaskRunnable(ContinuationEntry entry, TaskHandle task) {
        kind = 10;
        target = entry;
        payload = task;
    }
}
