// Stand-in for Auth0 Lock's ClassicLockView (the form inside LockActivity): only the calls the copies
// in app/ui/click make. The stand-in's LockActivity has its own plain form instead.
package com.auth0.android.lock.views

import android.content.Context
import android.widget.LinearLayout
import com.auth0.android.lock.events.DatabaseLoginEvent
import com.auth0.android.lock.internal.configuration.Configuration

/**
 * Every call here does nothing, whereas Lock's view updates its form.
 */
class ClassicLockView(context: Context) : LinearLayout(context) {
    fun configure(configuration: Configuration?) {}
    fun showProgress(show: Boolean) {}
    fun showMFACodeForm(event: DatabaseLoginEvent?) {}
}
