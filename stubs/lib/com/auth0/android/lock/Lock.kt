// Stand-in for Auth0 Lock's com.auth0.android.lock.Lock. Lock's builder and its result receiver are
// the copies in app/ui/click/LockReceiver (ConfigHolder is Lock.Builder, `receiver` Lock's broadcast
// receiver); the login screen is LockActivity, which signs in at the in-process tenant.
package com.auth0.android.lock

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import app.ui.click.LockReceiver
import com.auth0.android.Auth0
import com.auth0.android.lock.internal.configuration.Options

class Lock private constructor(options: Options, callback: LockCallback) : LockReceiver(options, callback) {

    /**
     * Only loginAfterSignUp reaches the screen, whereas Lock itself hands LockActivity all of its
     * options.
     */
    fun newIntent(context: Context): Intent = Intent(context, LockActivity::class.java)
        .putExtra(LockActivity.EXTRA_LOGIN_AFTER_SIGN_UP, options.loginAfterSignUp)

    /** Stops delivering results; the activity that built this Lock calls it when it is destroyed. */
    fun onDestroy(context: Context) {
        context.applicationContext.unregisterReceiver(receiver)
    }

    class Builder(account: Auth0, callback: LockCallback) : LockReceiver.ConfigHolder(account, callback) {
        // Scope and audience (the tenant issues the same for every token), the policy links and the
        // password toggle shape only Lock's own screen: taken, not kept.
        fun withScope(scope: String) = this
        fun withAudience(audience: String) = this
        fun setPrivacyURL(url: String) = this
        fun setTermsURL(url: String) = this
        fun allowShowPassword(allow: Boolean) = this
        fun loginAfterSignUp(login: Boolean) = apply { options.loginAfterSignUp = login }

        fun build(activity: Activity): Lock {
            val lock = Lock(options, listener)
            val filter = IntentFilter()
            listOf(LockActivity.ACTION_AUTHENTICATION, LockActivity.ACTION_SIGN_UP, LockActivity.ACTION_CANCELED,
                "com.auth0.android.lock.action.InvalidConfiguration").forEach(filter::addAction)
            ContextCompat.registerReceiver(activity.applicationContext, lock.receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            return lock
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(account: Auth0, callback: LockCallback) = Builder(account, callback)
    }
}
