package sk.eltanor.mobile.zuch.ui.fragment.maintenance

import android.widget.TextView
import androidx.navigation.fragment.navArgs
import app.observer.ProgressFragment
import com.google.android.material.button.MaterialButton
import maintenance.DocumentMaintenanceFragmentArgs
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.viewmodel.MaintenanceViewModel

/**
 * Same screen for starting and finishing maintenance; the navigation argument picks texts and
 * action.
 */
class DocumentMaintenanceFragment : ProgressFragment<MaintenanceViewModel>(MaintenanceViewModel::class.java) {
    private val navArgs: DocumentMaintenanceFragmentArgs by navArgs()

    override fun getLayoutId(): Int {
        return R.layout.f_document_maintenance
    }

    override fun setupListeners() {
        val isStartMaintenance = navArgs.isStartMaintenance

        // Starting creates a new maintenance; the other branch completes the current one.
        if (isStartMaintenance) {
            view?.findViewById<TextView>(R.id.title)!!.text = getString(R.string.start_maintenance_title)
            view?.findViewById<TextView>(R.id.desc)!!.text = getString(R.string.start_maintenance_desc)

            view?.findViewById<MaterialButton>(R.id.documentSituation)!!.setOnClickListener {
                viewModel.newMaintenance()
            }
        } else {
            // Only the finish variant sets the navigation bar color; the start variant keeps the
            // current one.
            setSystemNavigationBarColor(R.color.white)
            view?.findViewById<TextView>(R.id.title)!!.text = getString(R.string.finish_maintenance_title)
            view?.findViewById<TextView>(R.id.desc)!!.text = getString(R.string.finish_maintenance_desc)

            view?.findViewById<MaterialButton>(R.id.documentSituation)!!.setOnClickListener {
                viewModel.completeMaintenance()
            }
        }
    }
}
