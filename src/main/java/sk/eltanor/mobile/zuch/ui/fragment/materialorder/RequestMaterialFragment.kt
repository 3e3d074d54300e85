/*
 * Lets the user pick one, two or three bags of grit, then continue to area selection. Each bag
 * option writes its count into the view model's gritBagCount, which is observed here through
 * FragmentResultObserver. The continue button marks the repository request as a grit request
 * before navigating. The row labels are filled in code. If the view model already holds an order
 * that is new or pending delivery, setup jumps straight to the summary screen.
 */
package sk.eltanor.mobile.zuch.ui.fragment.materialorder

import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.ActionOnlyNavDirections
import app.observer.FragmentResultObserver
import app.observer.ProgressFragment
import com.google.android.material.button.MaterialButton
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.data.model.maintenance.MaterialOrderRequestStatus
import sk.eltanor.mobile.zuch.viewmodel.MaintenanceViewModel

class RequestMaterialFragment : ProgressFragment<MaintenanceViewModel>(
    MaintenanceViewModel::class.java
) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun getLayoutId() = R.layout.f_material_order_request

    override fun attachObservers() {
        super.attachObservers()

        // The observer is bound to the view lifecycle owner, so the subscription ends when this
        // view is destroyed and a recreated view subscribes again.
        viewModel.gritBagCount.observe(viewLifecycleOwner, FragmentResultObserver(this))
    }

    override fun setupListeners() {

        // view!! throws if the fragment has no view yet, so this setup has to run after the layout
        // is created.
        view!!.run {
            findViewById<ConstraintLayout>(R.id.btn1Bag).run {
                setOnClickListener {
                    // The chosen bag count goes into gritBagCount; the three options set it to 1, 2
                    // or 3.
                    viewModel.gritBagCount.value = 1
                }
            }

            findViewById<ConstraintLayout>(R.id.btn2Bags).run {
                setOnClickListener {
                    viewModel.gritBagCount.value = 2
                }
            }

            findViewById<ConstraintLayout>(R.id.btn3Bags).run {
                setOnClickListener {
                    viewModel.gritBagCount.value = 3
                }
            }

            findViewById<MaterialButton>(R.id.btnContinue).run {
                setOnClickListener {
                    // The delivery address comes next: the area selection in its grit variant.
                    viewModel.repository.isGritRequest.value = true
                    navigateSafely(ActionOnlyNavDirections(R.id.action_requestGritMaterialFragment_to_areaSelectionFragment))
                }
            }

            findViewById<TextView>(R.id.bag1amount).apply {
                // The number and the plural quantity are passed together so the word agrees with
                // the count. For 2 the text is "2 " followed by the bag_plural form chosen for
                // quantity 2.
                text = "1 ${this@RequestMaterialFragment.resources.getQuantityText(R.plurals.bag_plural, 1)}"
            }

            findViewById<TextView>(R.id.bag2amount).apply {
                text = "2 ${this@RequestMaterialFragment.resources.getQuantityText(R.plurals.bag_plural, 2)}"
            }

            findViewById<TextView>(R.id.bag3amount).apply {
                text = "3 ${this@RequestMaterialFragment.resources.getQuantityText(R.plurals.bag_plural, 3)}"
            }

            findViewById<TextView>(R.id.grit1amount).apply {
                // The shown amounts rise by 25 with each bag: 25, 50 and 75 for one, two and three
                // bags.
                text = getString(R.string.grit_amount, 25)
            }

            findViewById<TextView>(R.id.grit2amount).apply {
                text = getString(R.string.grit_amount, 50)
            }

            findViewById<TextView>(R.id.grit3amount).apply {
                text = getString(R.string.grit_amount, 75)
            }

            // An order that is already in progress goes straight to its summary
            listOf(
                MaterialOrderRequestStatus.NEW,
                MaterialOrderRequestStatus.PENDING_DELIVERY
            ).let {
                // This check runs once, when listeners are set up, so a later status change does
                // not trigger the jump. With no loaded order the status is null, which the list
                // does not contain, so the screen stays.
                if (it.contains(viewModel.materialOrder.value?.status)) {
                    navigateSafely(ActionOnlyNavDirections(R.id.action_requestGritMaterialFragment_to_requestGritSummaryFragment))
                }
            }
        }
    }

    // setBackgroundResource resets the padding, so it is restored afterwards
    fun ViewGroup.setBackgroundKeepPadding(@DrawableRes resid: Int) {
        val left = paddingLeft
        val top = paddingTop
        val right = paddingRight
        val bottom = paddingBottom

        setBackgroundResource(resid)
        setPadding(left, top, right, bottom)
    }
}
