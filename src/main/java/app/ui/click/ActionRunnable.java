package app.ui.click;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.auth0.android.Auth0Exception;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.lock.LockActivity;
import com.auth0.android.lock.LockActivity$e;
import com.auth0.android.lock.PasswordlessLockActivity;
import com.auth0.android.lock.PasswordlessLockActivity$e;
import com.auth0.android.lock.events.LockMessageEvent;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.util.Map;

import callback.AuthCallback;
import checks.Preconditions;
import lazy.PendingTask;
import provider.TaskResult;
import request.RequestTask;
import sk.eltanor.mobile.zuch.R;

/**
 * Runnable that execute some action.
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final Object payload;
    /**
     * Chosen by the constructor and never changed. run casts target and payload back to the types
     * that constructor took.
     */
    public final int kind;

    public ActionRunnable(PendingTask payload0, TaskResult payload1) {
        // Kind 5 has no case of its own and runs the default branch.
        kind = 5;
        target = payload0;
        payload = payload1;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                LockActivity activity = (LockActivity) target;
                LockMessageEvent event = (LockMessageEvent) payload;
                activity.y(activity.getString(event.a));
                return;
            }
            case 1: {
                LockActivity$e callback = (LockActivity$e) target;
                AuthenticationException error = (AuthenticationException) payload;
                // Both user_exists and username_exists give the user-already-exists message. Other
                // errors use the checks below, falling back to the generic sign-up message.
                boolean userExists = "user_exists".equals(error.a());
                boolean passwordAlreadyUsed = false;
                String message = null;
                int messageRes = R.string.com_auth0_lock_db_sign_up_error_message;
                if (!userExists && !"username_exists".equals(error.a())) {
                    // A password counts as reused only when the error is invalid_password and its
                    // name entry is PasswordHistoryError.
                    if (Preconditions.areEqual("invalid_password", error.n)) {
                        Map values = error.p;
                        if (Preconditions.areEqual("PasswordHistoryError", values.get("name"))) {
                            passwordAlreadyUsed = true;
                        }
                    }
                    // The first check that matches picks the message. A non-null message string
                    // replaces the resource lookup below.
                    if (passwordAlreadyUsed) {
                        messageRes = R.string.com_auth0_lock_db_signup_password_already_used_error_message;
                    } else if (error.e()) {
                        messageRes = R.string.com_auth0_lock_db_signup_password_not_strong_error_message;
                    } else if (error.f()) {
                        message = error.b();
                    } else if ("too_many_attempts".equals(error.a())) {
                        messageRes = R.string.com_auth0_lock_db_too_many_attempts_error_message;
                    }
                } else {
                    messageRes = R.string.com_auth0_lock_db_signup_user_already_exists_error_message;
                }
                LockActivity activity = callback.this$0;
                String text = message == null ? activity.getResources().getString(messageRes) : message;
                callback.this$0.y(text);
                return;
            }
            case 2: {
                PasswordlessLockActivity$e callback = (PasswordlessLockActivity$e) target;
                AuthenticationException error = (AuthenticationException) payload;
                PasswordlessLockActivity activity = callback.this$0;
                activity.y(activity.O.a(error).a(callback.this$0));
                return;
            }
            case 3: {
                RequestTask task = (RequestTask) target;
                AuthCallback callback = (AuthCallback) payload;
                try {
                    Object result = task.execute();
                    // The result and any Auth0Exception are handed to resultPoster, so callbacks
                    // run where that poster runs rather than on this thread. Other exceptions
                    // escape run.
                    task.resultPoster.post(new CallbackRunnable(callback, result));
                } catch (Auth0Exception e) {
                    task.resultPoster.post(new FailureCallbackRunnable(callback, e));
                }
                return;
            }
            case 4: {
                JobService service = (JobInfoSchedulerService) target;
                JobParameters parameters = (JobParameters) payload;
                // false tells JobScheduler the job does not need to be rescheduled.
                service.jobFinished(parameters, false);
                return;
            }
            default: {
                PendingTask set = (PendingTask) target;
                TaskResult result = (TaskResult) payload;
                // The null check and the add happen under one lock on the set. While resolved is
                // null the result waits in pending; after that, its value is added straight to
                // resolved.
                synchronized (set) {
                    if (set.resolved == null) {
                        set.pending.add(result);
                    } else {
                        set.resolved.add(result.get());
                    }
                }
                return;
            }
        }
    }

    public ActionRunnable(JobInfoSchedulerService payload0, JobParameters payload1) {
        kind = 4;
        target = payload0;
        payload = payload1;
    }

    public ActionRunnable(RequestTask payload0, AuthCallback payload1) {
        kind = 3;
        target = payload0;
        payload = payload1;
    }

    public ActionRunnable(LockActivity payload0, LockMessageEvent payload1) {
        kind = 0;
        target = payload0;
        payload = payload1;
    }

    public ActionRunnable(LockActivity$e payload0, AuthenticationException payload1) {
        kind = 1;
        target = payload0;
        payload = payload1;
    }

    public ActionRunnable(PasswordlessLockActivity$e payload0, AuthenticationException payload1) {
        kind = 2;
        target = payload0;
        payload = payload1;
    }
}
