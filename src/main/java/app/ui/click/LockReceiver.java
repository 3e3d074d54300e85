/*
 * Forwards Lock broadcasts to a LockCallback. The receiver field sends any attached exception to
 * onError, whatever the action. Otherwise the action picks an event code or an error, and unknown
 * actions are dropped. The constructor only stores the options and listener. ConfigHolder is a
 * separate holder that wraps an account in fresh Options.
 */
package app.ui.click;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.Auth0;
import com.auth0.android.lock.LockCallback;
import com.auth0.android.lock.internal.configuration.Options;

/**
 * Receives the Lock broadcasts and forwards them to the listener.
 */
public class LockReceiver {
    public static final int DEFAULT_CODE = 0;
    public final Options options;
    public final LockCallback listener;
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The exception extra is checked before the action, so a broadcast that carries one
            // never reaches onEvent, even for an authentication action.
            if (intent.hasExtra("com.auth0.android.lock.extra.Exception")) {
                AuthenticationException error = (AuthenticationException) intent.getSerializableExtra("com.auth0.android.lock.extra.Exception");
                listener.onError(error);
            } else {
                switch (intent.getAction()) {
                    case "com.auth0.android.lock.action.SignUp":
                        Log.v("c", "SIGN_UP action received in our BroadcastReceiver");
                        // Event codes are 2 for sign-up, 1 for authentication and 0 for cancel.
                        // The broadcast intent goes along so the listener can read its extras.
                        listener.onEvent(2, intent);
                        break;
                    case "com.auth0.android.lock.action.Authentication":
                        Log.v("c", "AUTHENTICATION action received in our BroadcastReceiver");
                        listener.onEvent(1, intent);
                        break;
                    case "com.auth0.android.lock.action.InvalidConfiguration":
                        Log.v("c", "INVALID_CONFIGURATION_ACTION action received in our BroadcastReceiver");
                        // Invalid configuration never reaches onEvent. The description is
                        // null when the intent has no error extra.
                        final String errorDescription = intent.getStringExtra("com.auth0.android.lock.extra.Error");
                        AuthenticationException error = new AuthenticationException("a0.invalid_configuration", errorDescription);
                        listener.onError(error);
                        break;
                    case "com.auth0.android.lock.action.Canceled":
                        Log.v("c", "CANCELED action received in our BroadcastReceiver");
                        // An empty Intent is sent instead of the broadcast one, so no extras reach
                        // the listener. LockResultHandler turns code 0 into an
                        // "a0.authentication_canceled" error.
                        listener.onEvent(0, new Intent());
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * For Auth0 Lock
     *
     * @param options the Lock options
     * @param listener receives the forwarded results
     */
    public LockReceiver(Options options, LockCallback listener) {
        this.options = options;
        this.listener = listener;
    }

    public static class ConfigHolder {
        public final Options options;
        public final LockCallback listener;

        public ConfigHolder(Auth0 settings, LockCallback listener) {
            this.listener = listener;
            // Options is built here rather than passed in, and only its account is set from the
            // given settings.
            options = new Options();
            options.account = settings;
        }
    }
}
