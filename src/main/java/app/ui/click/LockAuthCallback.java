package app.ui.click;

import com.auth0.android.Auth0Exception;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.lock.LockActivity;

import auth.AuthTokens;
import callback.AuthCallback;

/**
 * Callback that updates the LockActivity when the request finishes.
 */

public class LockAuthCallback implements AuthCallback {
    public final LockActivity activity;

    public LockAuthCallback(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Auth0Exception error) {
        final AuthenticationException authenticationError = (AuthenticationException) error;

        // Both outcomes post a runnable instead of touching the activity from this callback; the
        // error is not passed on.
        this.activity.E.post(new PostDelayedRunnable(this));
    }

    @Override
    public void onSuccess(Object result) {
        AuthTokens authResult = (AuthTokens) result;
        // Type and code are stored before posting, so UiRunnable kind 0 finds them already set.
        activity.K.g = authResult.getType();
        activity.K.e = authResult.getCode();
        activity.E.post(new UiRunnable(this));
    }
}
