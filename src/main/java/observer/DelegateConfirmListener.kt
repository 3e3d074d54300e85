package observer

import android.content.DialogInterface
import android.widget.EditText
import app.repository.ResetStateLambda
import app.repository.delegateMaintenance
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.ui.fragment.maintenance.MaintenanceDelegateFragment

/**
 * "Delegate" in the delegation confirm dialog: hands the maintenance request to the volunteer with
 * the entered e-mail; the screen closes on success (MaintenanceViewModel.maintenanceDelegated).
 */
class DelegateConfirmListener(private val fragment: MaintenanceDelegateFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The dialog is dismissed first, so it is gone even if reading the view throws.
        dialog.dismiss()
        // The address is read when the user confirms. requireView throws if the fragment's view no
        // longer exists.
        val email = fragment.requireView().findViewById<EditText>(R.id.emailInput).text.toString().trim()
        val repository = fragment.viewModel.repository
        // ResetStateLambda receives the outcome; this listener does nothing more after starting
        // the call.
        repository.call({ repository.delegateMaintenance(email) }, ResetStateLambda(repository))
    }
}
