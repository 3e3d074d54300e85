/*
 * Base fragment with one shared dialog field, which each show method dismisses before replacing,
 * plus helpers for the keyboard, guarded navigation, permission requests and window bar colors.
 * ViewModelFragment calls setupViews and then applyStatusBarColor from onActivityCreated, so a
 * subclass that sets statusBarColor in setupViews gets it applied in the same pass.
 */
package app.observer

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import app.dialog.DialogBuilder
import app.util.getColorCompat
import sk.eltanor.mobile.zuch.R

abstract class BaseFragment : Fragment() {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Color resource id, not a resolved color; null makes applyStatusBarColor do nothing.
     */
    var statusBarColor: Int? = null

    /**
     * The listener, when given, is called once the dialog's button is pressed.
     */
    @JvmOverloads
    fun showDialog(title: String?, message: String, listener: DialogResultListener? = null) {
        dialog?.dismiss()
        // When the fragment is detached no new dialog is built, though the old one has already
        // been dismissed.
        activity?.let {
            dialog = DialogBuilder().create(it, message, this, title, listener)
        }
    }

    @JvmOverloads
    fun showAlertDialog(title: String, message: String, okAction: (() -> Unit) = {}) {
        dialog?.dismiss()
        // This path shows the dialog explicitly on the next lines; the default okAction does
        // nothing.
        dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, DialogClickAdapter(okAction))
            .create()
        dialog?.show()
    }

    /**
     * Shared by the three show methods so each new dialog closes the one before it.
     */
    private var dialog: Dialog? = null
    fun showConfirmDialog(title: String, message: String, action: () -> Unit) {
        dialog?.dismiss()
        activity?.let {
            // DialogCallbackAdapter turns the action into a DialogResultListener whose onResult
            // runs it.
            dialog = DialogBuilder().create(it, message, this, title, DialogCallbackAdapter(action))
        }
    }

    fun hideKeyboard() {
        // Uses the focused view's window token; with no focused view nothing happens, and
        // requireActivity throws if the fragment is detached.
        val view = requireActivity().currentFocus
        view?.let {
            val inputMethodManager = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * Returns false instead of throwing when no NavController is found or the current destination
     * has no action with that id; e.g. a second tap after navigation has already left the source
     * destination finds no action and is ignored.
     */
    fun navigateSafely(destination: NavDirections): Boolean {
        var navController: NavController? = null
        try {
            // Throws IllegalStateException when the fragment is not inside a navigation host; that
            // case falls through to false.
            navController = NavHostFragment.findNavController(this)
        } catch (e: IllegalStateException) {
            //no nav controll
        }
        if (navController != null) {
            val currDestination = navController.currentDestination
            // navigate throws for an action unknown to the current destination, so the action is
            // checked first.
            if (currDestination?.getAction(destination.actionId) != null) {
                navController.navigate(destination)
                return true
            }
        }
        return false
    }

    fun requestPermission(permission: String, requestCode: Int) {
        // Wraps the single permission; the result comes back through onRequestPermissionsResult
        // with the same requestCode.
        requestPermissions(arrayOf(permission), requestCode)
    }

    /**
     * Called from ViewModelFragment.onActivityCreated before listeners and observers are attached.
     */
    open fun setupViews() {}

    fun applyStatusBarColor() {
        statusBarColor?.let { mStatusBarColor ->
            activity?.window?.run {
                // Needed for the window to draw the bar color set on the next line.
                addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // Inside run the Window receiver wins, so this sets the window's bar color, not
                // the fragment's property.
                statusBarColor = getColorCompat(mStatusBarColor)
                with(decorView) {
                    // light backgrounds get dark status bar icons
                    systemUiVisibility = if (mStatusBarColor == R.color.grey3 || mStatusBarColor == R.color.white) {
                        SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    } else {
                        // Assigning 0 clears every systemUiVisibility flag, not only the light-bar
                        // one.
                        0
                    }
                }
            }
        }

    }

    /**
     * Takes a color resource id; does nothing when the fragment is detached.
     */
    fun applyNavigationBarColor(navigationBarColor: Int) {
        activity?.window?.run {
            this.navigationBarColor = getColorCompat(navigationBarColor)
        }

    }

    interface DialogResultListener {
        fun onResult()
    }

    /** A screen that finishes, or shows its content, once the message dialog is closed. */
    interface Callbacks {
        fun finishOrShowContent()
    }

    private class DialogCallbackAdapter (private val action: () -> Unit) : DialogResultListener {
        override fun onResult() = action()
    }
}
