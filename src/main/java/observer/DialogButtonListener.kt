package observer

import android.content.DialogInterface
import android.view.View
import app.repository.placeMaterialOrder
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.AreaSelectionFragment
import sk.eltanor.mobile.zuch.ui.fragment.onboarding.SummaryFragment

/**
 * Dialog buttons of two screens, picked by the constructor: on the grit variant of the area
 * selection "send request" places the grit order for the chosen street and house number, then goes on
 * to the dashboard; on the registration summary "postpone" only closes the dialog, so the request can be
 * sent later.
 */
class DialogButtonListener private constructor(private val kind: Int, private val target: Any) :
    DialogInterface.OnClickListener {

    /**
     * Kind 0 sends the grit order; kind 1, the summary's postpone, only dismisses.
     */
    constructor(fragment: AreaSelectionFragment) : this(0, fragment)
    constructor(fragment: SummaryFragment) : this(1, fragment)

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Every kind dismisses before this point, so postpone needs nothing more.
        if (kind != 0) return
        val fragment = target as AreaSelectionFragment
        val repository = fragment.viewModel.repository
        // With no street chosen, nothing is sent and the progress never appears.
        val street = repository.selectedStreet.value ?: return
        // Shows the progress bar in place of the submit button; only the success callback below
        // moves on from here.
        fragment.view?.findViewById<View>(R.id.progress)?.visibility = View.VISIBLE
        fragment.view?.findViewById<View>(R.id.submitButton)?.visibility = View.INVISIBLE
        repository.call({ repository.placeMaterialOrder(street) }, {
            // The reload is started before the event fires, on success only.
            fragment.viewModel.loadMaterialOrder()
            // AreaSelectionObserver (kind 1) leaves the grit mode and goes on to the dashboard
            fragment.viewModel.areaResultEvent.value = true
        })
    }
}
