/*
 * Bottom sheet with two rows, one to delegate and one to cancel the maintenance. Each row gets its
 * own listener, and both listeners are handed the dialog itself.
 */
package maintenance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.click.ClickHandler
import app.ui.click.ViewClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import sk.eltanor.mobile.zuch.R

class CancelMaintenanceDialog : BottomSheetDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        inflater.inflate(R.layout.f_dialog_cancel_maintenance, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Listeners go on the parent layouts, so a tap anywhere in a row counts. Both ids must
        // exist in the inflated layout, or setOnClickListener fails on a null view.
        view.findViewById<ConstraintLayout>(R.id.delegateMaintenanceParent).setOnClickListener(
            ClickHandler(this)
        )
        view.findViewById<ConstraintLayout>(R.id.cancelMaintenanceParent).setOnClickListener(
            ViewClickListener(this)
        )
    }

    companion object {
        const val DEFAULT_ARG = 0
    }
}
