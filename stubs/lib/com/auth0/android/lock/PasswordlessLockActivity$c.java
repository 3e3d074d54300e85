// Stand-in for an anonymous class of Auth0 Lock's PasswordlessLockActivity, under the R8 name the
// copy app/ui/click/UiRunnable uses; only its outer reference.
package com.auth0.android.lock;

public class PasswordlessLockActivity$c {
    public PasswordlessLockActivity this$0;
}
