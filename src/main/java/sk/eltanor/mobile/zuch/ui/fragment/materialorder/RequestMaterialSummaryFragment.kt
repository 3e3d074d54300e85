/*
 * Shows the state of the current material order and lets the user confirm its delivery by sliding
 * a control. The slide calls confirmMaterialDelivery, and its answer arrives through
 * deliveryConfirmed. True reloads the order and returns to the main screen after a pause; false
 * shows a not-yet-dispatched dialog and resets the slider. The materialOrder observer maps each
 * order status to a status text, so a reload also updates the text.
 */
package sk.eltanor.mobile.zuch.ui.fragment.materialorder

import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import app.observer.ProgressFragment
import app.ui.click.ViewClickListener
import com.ncorti.slidetoact.SlideToActView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.data.model.maintenance.MaterialOrderRequestStatus
import sk.eltanor.mobile.zuch.viewmodel.MaintenanceViewModel

class RequestMaterialSummaryFragment : ProgressFragment<MaintenanceViewModel>(
    MaintenanceViewModel::class.java
) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun getLayoutId() = R.layout.f_material_order_summary

    override fun attachObservers() {
        super.attachObservers()

        viewModel.deliveryConfirmed.observe(viewLifecycleOwner, Observer<Boolean> { materialDelivered ->
            if (materialDelivered) {
                // Reloading refreshes materialOrder, which the observer below turns into the new
                // status text.
                viewModel.loadMaterialOrder()

                // Leave the confirmation visible for a moment before returning to the main screen;
                // leaving the screen earlier cancels the return
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    // 3000 ms keeps the confirmation on screen for three seconds.
                    delay(3000)

                    navigateSafely(ActionOnlyNavDirections(R.id.action_requestGritSummaryFragment_to_mainFragment))
                }
            } else {
                showDialog(
                    getString(R.string.material_order_request_title),
                    getString(R.string.material_not_yet_dispatched)
                )
                // Returning the slider to its start lets the user try the confirmation again.
                view!!.findViewById<SlideToActView>(R.id.slidingButton).resetSlider()
            }
        })

        viewModel.materialOrder.observe(viewLifecycleOwner, Observer { material ->
            val fragment = this@RequestMaterialSummaryFragment

            // A null order leaves the status text as it was.
            material?.run {
                // Only NEW, PENDING_DELIVERY and DELIVERED change the text; any other status keeps
                // the previous one.
                when (status) {
                    MaterialOrderRequestStatus.NEW -> fragment.view!!
                        .findViewById<TextView>(R.id.materialOrderStatus)
                        .setText(R.string.material_order_processing)
                    MaterialOrderRequestStatus.PENDING_DELIVERY -> fragment.view!!
                        .findViewById<TextView>(R.id.materialOrderStatus)
                        .setText(R.string.material_order_pending_delivery)
                    MaterialOrderRequestStatus.DELIVERED -> fragment.view!!
                        .findViewById<TextView>(R.id.materialOrderStatus)
                        .setText(R.string.material_order_delivered)
                    else -> {
                    }
                }
            }
        })
    }

    override fun setupListeners() {
        // Assigning the listener replaces any earlier one, and view!! again requires the layout to
        // exist.
        view!!.findViewById<SlideToActView>(R.id.slidingButton).onSlideCompleteListener =
            object : SlideToActView.OnSlideCompleteListener {
                override fun onSlideComplete(view: SlideToActView) {
                    // Finishing the slide only starts the load; the result comes back through the
                    // deliveryConfirmed observer above.
                    viewModel.confirmMaterialDelivery()
                }
            }

        view!!.findViewById<TextView>(R.id.contactAdminBtn)
            .setOnClickListener(ViewClickListener(this))
    }
}
