// Stand-in for Auth0 Lock's PasswordlessLockActivity (passwordless sign-in, which the app never
// starts): only the members the copies in app/ui/click use.
package com.auth0.android.lock;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.auth0.android.lock.internal.configuration.Configuration;
import com.auth0.android.lock.internal.configuration.Options;
import com.auth0.android.lock.views.PasswordlessLockView;

public class PasswordlessLockActivity extends Activity {
    public PasswordlessLockView lockView;
    public View passwordlessSuccessCover;
    public ViewGroup rootView;
    public View resendButton;
    public LockBus lockBus;
    public Options options;
    public Configuration configuration;

    public void reloadRecentPasswordlessData(boolean submitForm) {
    }

    /** Lock's event bus (Otto). */
    public static class LockBus {
        /**
         * Events posted here reach no subscriber, unlike on Otto's bus.
         */
        public void post(Object event) {
        }
    }
}
