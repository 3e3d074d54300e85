// Stand-in for Auth0 Lock's PasswordlessLockView, as the copies in app/ui/click call it: its
// constructor and configure.
package com.auth0.android.lock.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.auth0.android.lock.internal.configuration.Configuration;

public class PasswordlessLockView extends LinearLayout {
    public PasswordlessLockView(Context context, Object lockBus, Object theme) {
        super(context);
    }

    public void configure(Configuration configuration) {
    }
}
