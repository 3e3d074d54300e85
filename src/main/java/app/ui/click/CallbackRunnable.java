package app.ui.click;

import android.app.Activity;
import android.content.Intent;

import com.auth0.android.lock.LockActivity;
import com.auth0.android.lock.LockActivity$c;
import com.auth0.android.lock.LockActivity$e;
import com.auth0.android.lock.PasswordlessLockActivity;
import com.auth0.android.lock.PasswordlessLockActivity$f;

import java.util.Map;

import auth.UserProfile;
import broadcast.LocalBroadcaster;
import callback.AuthCallback;
import events.ResultEvent;
import events.ResultListener;

/**
 * Runnable that executes some callback.
 */
public final class CallbackRunnable implements Runnable {
    public final Object target;
    public final Object payload;
    /**
     * Chosen by the constructor: the AuthCallback constructor gives 3 and the Map.Entry
     * constructor gives 4.
     */
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                LockActivity$c handler = (LockActivity$c) target;
                LockActivity activity = handler.this$0;
                activity.y((String) payload);
                return;
            }
            case 1: {
                LockActivity$e callback = (LockActivity$e) target;
                UserProfile user = (UserProfile) payload;
                Activity activity = callback.this$0;
                Intent intent = new Intent("com.auth0.android.lock.action.SignUp");
                intent.putExtra("com.auth0.android.lock.extra.Email", user.getEmail());
                // The email is sent as both the Email and the Username extra.
                intent.putExtra("com.auth0.android.lock.extra.Username", user.getEmail());
                // The broadcast is sent before the activity finishes; LockReceiver maps the SignUp
                // action to result code 2.
                LocalBroadcaster.getInstance(activity).sendBroadcast(intent);
                activity.finish();
                return;
            }
            case 2: {
                PasswordlessLockActivity$f handler = (PasswordlessLockActivity$f) target;
                PasswordlessLockActivity activity = handler.this$0;
                activity.y((String) payload);
                return;
            }
            // Used by ActionRunnable kind 3 to deliver a successful request result.
            case 3:
                (
                        (AuthCallback) target
                ).onSuccess(
                        payload
                );
                return;

            // The listener is the entry's key; the entry's value is not used.
            default:
                (
                        (ResultListener) ((Map.Entry) target).getKey()
                ).onEvent(
                        (ResultEvent) payload
                );
        }
    }

    public CallbackRunnable(LockActivity$c payload0, String payload1) {
        kind = 0;
        target = payload0;
        payload = payload1;
    }

    public CallbackRunnable(LockActivity$e payload0, UserProfile payload1) {
        kind = 1;
        target = payload0;
        payload = payload1;
    }

    public CallbackRunnable(PasswordlessLockActivity$f payload0, String payload1) {
        kind = 2;
        target = payload0;
        payload = payload1;
    }

    public CallbackRunnable(Map.Entry payload0, ResultEvent payload1) {
        kind = 4;
        target = payload0;
        payload = payload1;
    }

    public CallbackRunnable(AuthCallback payload0, Object payload1) {
        kind = 3;
        target = payload0;
        payload = payload1;
    }
}
