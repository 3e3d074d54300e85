/*
 * Turns Lock results into either an error or Credentials. onEvent first sends any attached
 * exception to onError. It then maps code 0 to a cancel error, and code 1 to Credentials built
 * from the Intent extras, which go to the abstract onAuthentication; other codes do nothing here.
 * The static onAuthentication is the follow-up for AuthActivity: it resets the session, saves the
 * email and verified flag from the ID token, stores the user and restarts into MainActivity.
 */
package app.ui.click;

import android.content.Intent;

import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.jwt.Claim;
import com.auth0.android.jwt.JWT;
import com.auth0.android.lock.LockCallback;
import com.auth0.android.result.Credentials;

import java.util.Date;

import app.repository.Repository;
import sk.eltanor.mobile.zuch.data.model.Auth0User;
import sk.eltanor.mobile.zuch.ui.activity.AuthActivity;
import sk.eltanor.mobile.zuch.ui.activity.MainActivity;

/**
 * Handle result from completed authentication.
 */

public abstract class LockResultHandler implements LockCallback {

    public abstract void onAuthentication(Credentials credentials);

    @Override
    public void onEvent(int resultCode, Intent data) {
        // This check comes before the code, so an exception wins even when resultCode is 1.
        if (data.hasExtra("com.auth0.android.lock.extra.Exception")) {
            AuthenticationException error = (AuthenticationException) data.getSerializableExtra("com.auth0.android.lock.extra.Exception");
            onError(error);
            return;
        }
        switch (resultCode) {
            case 0: //Lock was canceled
                AuthenticationException cancelException = new AuthenticationException("a0.authentication_canceled", "The user pressed back");
                onError(cancelException);
                break;
            case 1: //Login Success
                String idToken = data.getStringExtra("com.auth0.android.lock.extra.IdToken");
                String accessToken = data.getStringExtra("com.auth0.android.lock.extra.AccessToken");
                String tokenType = data.getStringExtra("com.auth0.android.lock.extra.TokenType");
                String refreshToken = data.getStringExtra("com.auth0.android.lock.extra.RefreshToken");
                Date expiresAt = (Date) data.getSerializableExtra("com.auth0.android.lock.extra.ExpiresAt");
                String scope = data.getStringExtra("com.auth0.android.lock.extra.Scope");
                // Any extra missing from the Intent arrives as null in the Credentials; nothing is
                // validated here.
                Credentials authResult = new Credentials(idToken, accessToken, tokenType, refreshToken, expiresAt, scope);
                onAuthentication(authResult);
                break;
        }
    }

    /**
     * AuthActivity's post-login step (its Lock callback's onAuthentication, which R8 had inlined
     * into onEvent above).
     */
    public static void onAuthentication(AuthActivity activity, Credentials authResult) {
        // Logout runs first, so the previous session's data is cleared before the new email and
        // user are saved.
        AuthActivity.getSession(activity).logout();
        boolean verified = false;
        final String idToken = authResult.getIdToken();
        if (idToken != null) {
            Repository session = AuthActivity.getSession(activity);
            Claim emailClaim = new JWT(idToken).getClaim("https://zuch.hotovo.com/email");
            // A missing claim is an empty claim (never null), so asString is always called on
            // an object.
            String email = (emailClaim == null ? null : emailClaim).asString();
            session.saveEmail(email);
            Claim verifiedClaim = new JWT(idToken).getClaim("https://zuch.hotovo.com/email_verified");
            // verified stays false when there is no ID token or asBoolean yields null. Only a
            // present true value sets it.
            Boolean emailVerified = (verifiedClaim == null ? null : verifiedClaim).asBoolean();
            if (emailVerified != null) {
                verified = emailVerified;
            }
        }
        AuthActivity.getSession(activity).saveAuth0User(new Auth0User(authResult, verified));
        activity.finish();
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK with CLEAR_TASK starts MainActivity as the root of a fresh task, so pressing
        // back does not return to the login screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
