// Stand-in for Auth0 Lock's PasswordlessLockActivity (passwordless sign-in, which the app never
// starts): only the members the copies in app/ui/click use, under the R8 names they use.
package com.auth0.android.lock;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.auth0.android.lock.internal.configuration.Configuration;
import com.auth0.android.lock.internal.configuration.Options;

import w1.w_2;

public class PasswordlessLockActivity extends Activity {
    public w_2 F;             // lockView
    public View G;            // passwordlessSuccessCover
    public ViewGroup L;       // rootView
    public View M;            // resendButton
    public LockBus K;         // lockBus
    public Options D;         // options
    public Configuration C;   // configuration

    /** reloadRecentPasswordlessData */
    public void x(boolean submitForm) {
    }

    /** Lock's event bus (Otto); c = post. */
    public static class LockBus {
        public void c(Object event) {
        }
    }
}
