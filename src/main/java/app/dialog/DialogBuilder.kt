package app.dialog

import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import app.observer.BaseFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Builds and shows the app's message dialog: an optional title, the message and an OK button.
 * OK runs the listener; a fragment that is a [BaseFragment.Callbacks] then finishes or shows its
 * content.
 */
class DialogBuilder {

    /**
     * Back and outside taps do not close the dialog, so it closes only through OK.
     */
    fun create(
        activity: FragmentActivity,
        message: String,
        fragment: BaseFragment,
        title: String?,
        listener: BaseFragment.DialogResultListener?
    ): Dialog = MaterialAlertDialogBuilder(activity)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(android.R.string.ok) { dialog, _ ->
            dialog.dismiss()
            // The listener runs before finishOrShowContent; a null listener goes straight to that
            // step.
            listener?.onResult()
            (fragment as? BaseFragment.Callbacks)?.finishOrShowContent()
        }
        .show()
}
