package app.ui.click;

import com.auth0.android.Auth0Exception;
import com.auth0.android.authentication.AuthenticationException;

import auth.AuthResult;
import callback.AuthCallback;
import login.LoginHandler;

/**
 * Adapts authentication results to LoginHandler; failures are cast to AuthenticationException, so
 * another Auth0Exception subtype here throws ClassCastException.
 */
public class LoginCallback implements AuthCallback {

    public final LoginHandler handler;

    public LoginCallback(LoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(Auth0Exception error) {
        AuthenticationException authError = (AuthenticationException) error;
        handler.handleError(authError);
    }

    @Override
    public void onSuccess(Object result) {
        AuthResult authResult = (AuthResult) result;
        handler.handleResult(authResult);
    }

}
