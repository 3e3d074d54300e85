package app.ui.click;

import com.auth0.android.Auth0Exception;
import com.auth0.android.authentication.AuthenticationException;

import com.auth0.android.callback.Callback;
import com.auth0.android.provider.AuthCallback;
import com.auth0.android.result.Credentials;

/**
 * Adapts authentication results to an AuthCallback; failures are cast to AuthenticationException, so
 * another Auth0Exception subtype here throws ClassCastException.
 */
public class LoginCallback implements Callback {

    public final AuthCallback handler;

    public LoginCallback(AuthCallback handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(Auth0Exception error) {
        AuthenticationException authError = (AuthenticationException) error;
        handler.onFailure(authError);
    }

    @Override
    public void onSuccess(Object result) {
        Credentials authResult = (Credentials) result;
        handler.onSuccess(authResult);
    }

}
