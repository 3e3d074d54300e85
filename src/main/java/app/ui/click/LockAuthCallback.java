/*
 * Finishes a LockActivity authentication request by posting work to the activity's handler instead
 * of touching views here. Success first stores the challenge on the activity; failure posts
 * without reading the error.
 */
package app.ui.click;

import com.auth0.android.Auth0Exception;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.callback.Callback;
import com.auth0.android.lock.LockActivity;
import com.auth0.android.result.Challenge;

/**
 * Callback that updates the LockActivity when the request finishes.
 */

public class LockAuthCallback implements Callback {
    public final LockActivity activity;

    public LockAuthCallback(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Auth0Exception error) {
        final AuthenticationException authenticationError = (AuthenticationException) error;

        this.activity.handler.post(new PostDelayedRunnable(this));
    }

    @Override
    public void onSuccess(Object result) {
        Challenge authResult = (Challenge) result;
        // The challenge type and out-of-band code must be set before posting, because UiRunnable
        // kind 0 reads lastDatabaseLogin to show the MFA code form.
        activity.lastDatabaseLogin.mfaChallengeType = authResult.getChallengeType();
        activity.lastDatabaseLogin.mfaOobCode = authResult.getOobCode();
        activity.handler.post(new UiRunnable(this));
    }
}
