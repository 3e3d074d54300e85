/*
 * Shows a reason form in one of two variants, chosen by the isCancelBeforeMaintenance navigation
 * argument, which sets the texts and which handler the submit button gets. validateReason checks
 * the reason field and sets its error, and the text watcher clears that error once something
 * non-blank is typed. Results of maintenanceCancelled go to ObserverDispatcher, and onError hides
 * the progress bar and shows the submit button again.
 */
package sk.eltanor.mobile.zuch.ui.fragment.maintenance

import android.text.Editable
import android.text.TextWatcher
import androidx.annotation.LayoutRes
import androidx.navigation.fragment.navArgs
import app.observer.ErrorListener
import app.observer.ObserverDispatcher
import app.observer.ProgressFragment
import app.ui.click.ViewClickListener
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import maintenance.MaintenanceRejectedClickListener
import maintenance.MaintenanceRejectedFragmentArgs
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.viewmodel.MaintenanceViewModel
import app.util.invisible
import app.util.show

class MaintenanceRejectedFragment :
    ProgressFragment<MaintenanceViewModel>(MaintenanceViewModel::class.java), ErrorListener {

    private val args: MaintenanceRejectedFragmentArgs by navArgs()

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.f_maintenance_rejected

    /**
     * Each getter looks its view up again on every read through requireView, so they may only be
     * read while the fragment's view exists.
     */
    private val title get() = requireView().findViewById<TextView>(R.id.title)
    private val desc get() = requireView().findViewById<TextView>(R.id.desc)
    private val reason get() = requireView().findViewById<TextInputLayout>(R.id.reason)
    private val reasonInput get() = requireView().findViewById<TextInputEditText>(R.id.reasonInput)
    private val submitButton get() = requireView().findViewById<MaterialButton>(R.id.submitButton)
    private val refuseMaintenanceButton get() = requireView().findViewById<MaterialButton>(R.id.refuseMaintenanceButton)

    override fun setupListeners() {
        applyNavigationBarColor(R.color.white)
        // This button gets the same listener with argument 0 in both variants; only its label
        // changes below.
        refuseMaintenanceButton.setOnClickListener(MaintenanceRejectedClickListener(this, 0))
        // When true, submit goes to a ViewClickListener; when false, to
        // MaintenanceRejectedClickListener with argument 1, so the variants differ in behaviour as
        // well as wording.
        if (args.isCancelBeforeMaintenance) {
            title.text = getString(R.string.refuse_maintenance_title)
            desc.text = getString(R.string.refuse_maintenance_desc)
            reason.hint = getString(R.string.refuse_maintenance_reason)
            submitButton.text = getString(R.string.refuse_maintenance_request)
            refuseMaintenanceButton.text = getString(R.string.com_auth0_lock_action_cancel)
            submitButton.setOnClickListener(ViewClickListener(this))
        } else {
            title.text = getString(R.string.cancel_maintenance_title)
            desc.text = getString(R.string.cancel_maintenance_desc)
            reason.hint = getString(R.string.cancel_maintenance_reason)
            submitButton.text = getString(R.string.cancel_maintenance)
            refuseMaintenanceButton.text = getString(R.string.continue_maintenance)
            submitButton.setOnClickListener(MaintenanceRejectedClickListener(this, 1))
        }
        reasonInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // This only clears the error, never sets it, and reads the field's current text rather
            // than s; a field emptied again stays without an error until validateReason runs.
            override fun afterTextChanged(s: Editable?) {
                // clear the error once a reason has been entered
                if (reasonInput?.text?.isNotBlank() == true) {
                    reason?.error = null
                }
            }
        })
    }

    override fun observeErrors() {
        super.observeErrors()
        // Each emission is passed to ObserverDispatcher with this fragment, and the observation is
        // tied to the view lifecycle so it ends when the view is destroyed.
        viewModel.maintenanceCancelled.observe(viewLifecycleOwner, ObserverDispatcher(this))
    }

    override fun onError(message: String) {
        // The progress bar is looked up by id here rather than through a getter, and made
        // invisible so it keeps its layout space.
        view?.findViewById<ProgressBar>(R.id.progress)?.invisible()
        submitButton?.show()
    }

    /**
     * Returns true only for a non-blank reason; null, empty or whitespace-only text, for example
     * three spaces, sets the empty-field error and returns false. It never clears the error, which
     * is left to the text watcher.
     */
    fun validateReason(): Boolean {
        val isEmpty = reasonInput.text.run { isNullOrBlank() }
        if (isEmpty) {
            reason.error = getString(R.string.error_empty)
        }
        return !isEmpty
    }

    companion object {
        const val startPosition = 0
    }
}
