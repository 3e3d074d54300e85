/*
 * Turns an optional action into a back-callback handler that ignores its argument; a null action
 * does nothing.
 */
package app.observer

import androidx.activity.OnBackPressedCallback

class BackPressedAdapter(private val callback: (() -> Unit)?) : (OnBackPressedCallback) -> Unit {

    override fun invoke(backCallback: OnBackPressedCallback) {
        callback?.invoke()
    }
}
